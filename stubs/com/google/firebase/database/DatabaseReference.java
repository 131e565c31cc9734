// Stand-in for the Firebase Realtime Database: a path into the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    /** Merges the fields into the node at this path; its other children stay. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        // Keys are put as given, so "a/b" stays one key and null is stored; Firebase writes deep
        // paths and deletes on null.
        node(true).putAll(update);
        return Tasks.forResult(null);
    }

    /** Calls back the listener once on the main thread, with the node as it is now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(node(false));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    /** The node at this path, made with its parents when create is set, else null when absent. */
    @SuppressWarnings("unchecked")
    Map<String, Object> node(boolean create) {
        Map<String, Object> node = database.root;
        for (String key : path.isEmpty() ? new String[0] : path.substring(1).split("/")) {
            if (!(node.get(key) instanceof Map)) {
                if (!create) {
                    return null;
                }
                node.put(key, new LinkedHashMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(key);
        }
        return node;
    }
}
