// Stand-in for the Firebase Realtime Database: what a node held when the change was made.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    private final boolean exists;
    private final long childrenCount;

    DataSnapshot(Map<String, Object> node) {
        exists = node != null && !node.isEmpty();
        childrenCount = exists ? node.size() : 0;
    }

    public boolean exists() {
        return exists;
    }

    public long getChildrenCount() {
        return childrenCount;
    }
}
