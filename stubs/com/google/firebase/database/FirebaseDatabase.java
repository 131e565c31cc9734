// Stand-in for the Firebase Realtime Database: one tree of nodes in memory for the whole process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    final Map<String, Object> root = new LinkedHashMap<>();
    final List<DatabaseReference> listenedRefs = new ArrayList<>();
    final List<ValueEventListener> listeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Calls back each listener at or above path on the main thread, after the caller returns. */
    synchronized void changed(String path) {
        for (int i = 0; i < listeners.size(); i++) {
            DatabaseReference ref = listenedRefs.get(i);
            if ((path + "/").startsWith(ref.path + "/")) {
                deliver(ref, listeners.get(i));
            }
        }
    }

    void deliver(DatabaseReference ref, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(ref.node(false));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
