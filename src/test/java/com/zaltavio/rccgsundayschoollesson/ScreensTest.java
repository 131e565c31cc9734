/*
 * Checks that ZaltaVioActivity and InternetCheck are declared in the manifest and that each
 * inflates the layout holding the given view ID.
 */
package com.zaltavio.rccgsundayschoollesson;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void opensEachScreenWithItsLayout() {
        assertOpensWith(ZaltaVioActivity.class, R.id.devo_software);
        assertOpensWith(InternetCheck.class, R.id.internet_check);
    }

    private void assertOpensWith(Class<? extends Activity> screen, int layoutRoot) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, screen);
        // A null result means the activity is missing from the manifest.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        // Finding the view proves the screen set the expected layout after create, start and
        // resume.
        assertNotNull(Robolectric.buildActivity(screen, intent).setup().get().findViewById(layoutRoot));
    }
}
