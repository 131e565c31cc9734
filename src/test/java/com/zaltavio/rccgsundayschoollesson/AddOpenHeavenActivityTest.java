/*
 * Drives AddOpenHeavenActivity under Robolectric and checks three things: what it writes under the
 * database node Posts/OPEN HEAVEN, what it uploads to storage, and which toasts it shows. The
 * FirebaseDatabase and FirebaseStorage classes on this classpath keep the tree in process memory
 * and store objects as files in a local folder. They deliver listener callbacks through the main
 * looper, so every helper idles that looper before results are read. The helpers start, readPosts
 * and post return only after queued work has run.
 */
package com.zaltavio.rccgsundayschoollesson;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddOpenHeavenActivityTest {

    /**
     * Written only by the listener in readPosts; it holds the last value read, which is null when
     * the node is absent or empty.
     */
    private Map<?, ?> posts;

    @Test
    public void publishesDevotionalOnStart() {
        // The first start makes sure the OPEN HEAVEN node exists, so readPosts returns a map
        // rather than null and size() can be called on it.
        start();
        int before = readPosts().size();

        AddOpenHeavenActivity activity = start();

        Map<?, ?> posts = readPosts();
        assertEquals(before + 1, posts.size());
        // The tree keeps insertion order, so the post added by the second start sits at index
        // before; with one earlier post it is at index 1.
        Map<?, ?> newest = (Map<?, ?>) new ArrayList<>(posts.values()).get(before);
        // Expects postNumber to equal the count of earlier posts, read back as a Long: with one
        // earlier post the new one carries 1.
        assertEquals((long) before, newest.get("postNumber"));
        assertEquals("You posted successfully", ShadowToast.getTextOfLatestToast());
        // The activity closes itself once the post is written.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uploadsPickedImage() throws Exception {
        Uri picked = Uri.parse("content://gallery/images/42");
        byte[] image = {1, 2, 3};
        AddOpenHeavenActivity activity = start();
        // The stub's putFile reads the picked URI through the application's content resolver, so
        // these bytes are what gets stored.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(image));

        post(activity, picked);

        // The activity logs the download URL under this tag; here that URL is a file URI, so its
        // path names the stored object in the bucket folder.
        File stored = new File(Uri.parse(ShadowLog.getLogsForTag("TAG Post Url").get(0).msg).getPath());
        assertEquals("Devotion Images", stored.getParentFile().getName());
        assertTrue(stored.getName().startsWith("42") && stored.getName().endsWith(".jpg"));
        assertArrayEquals(image, Files.readAllBytes(stored.toPath()));
        // The progress dialog shown for the upload must be dismissed once it finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesPostWithoutImageNetworkOrReadableImage() {
        AddOpenHeavenActivity activity = start();

        // Tapping Post before any image was picked is refused first.
        activity.findViewById(R.id.post_button).performClick();
        assertEquals("Please Upload Image status....", ShadowToast.getTextOfLatestToast());

        // Opening this file fails, so putFile returns a failed task; the toast starts with "Error
        // occured." and carries the exception text naming the file.
        post(activity, Uri.fromFile(new File("/nonexistent/missing.png")));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error occured.") && ShadowToast.getTextOfLatestToast().contains("missing.png"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The unreadable image from the previous step is still picked, so this tap exercises the
        // connectivity check, now failing with no active network.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.post_button).performClick();
        assertEquals("No Internet Connection , Turn On Mobile Data", ShadowToast.getTextOfLatestToast());
        // None of the three refused posts reached the point of logging an upload URL.
        assertTrue(ShadowLog.getLogsForTag("TAG Post Url").isEmpty());
    }

    private Map<?, ?> readPosts() {
        // The listener is run later through a main-looper Handler, so posts keeps its old value
        // until the idle below.
        FirebaseDatabase.getInstance().getReference().child("Posts").child("OPEN HEAVEN")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        posts = (Map<?, ?>) snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        shadowOf(getMainLooper()).idle();
        return posts;
    }

    private AddOpenHeavenActivity start() {
        // setup() takes the activity through create, start and resume, so its start-up work has
        // been issued before idling.
        AddOpenHeavenActivity activity = Robolectric.buildActivity(AddOpenHeavenActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Picks the image from the gallery request, types a message and taps Post. */
    private void post(Activity activity, Uri image) {
        // Tapping the image view starts the gallery request for a result, which the next line
        // captures.
        activity.findViewById(R.id.post_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Answers that request with RESULT_OK and the image URI as data, as if the user had picked
        // it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        ((EditText) activity.findViewById(R.id.input_message_textfield)).setText("Sunday lesson");
        activity.findViewById(R.id.post_button).performClick();
        // Lets the upload and database callbacks queued on the main looper finish before the
        // caller asserts.
        shadowOf(getMainLooper()).idle();
    }
}
