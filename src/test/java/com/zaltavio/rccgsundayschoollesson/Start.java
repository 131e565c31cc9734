/*
 * Launches whatever activity the manifest marks as the launcher, not a fixed class, then runs
 * queued main-looper work. It prints how many toasts appeared, the last one, and whether the
 * screen finished itself. It asserts nothing, so it fails only when start-up throws.
 */
package com.zaltavio.rccgsundayschoollesson;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric as a launcher does, and prints what it showed:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Returns null when no launcher activity is declared; the next line then throws and fails
        // the run.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        // With no toast shown, the latest toast text is null and prints as "null".
        System.out.println("Started " + screen.getSimpleName() + "; toasts shown: " + ShadowToast.shownToastCount()
                + ", the last: " + ShadowToast.getTextOfLatestToast() + "; screen closed: " + activity.isFinishing());
    }
}
