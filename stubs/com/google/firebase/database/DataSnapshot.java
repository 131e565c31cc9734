// Stand-in for the Firebase Realtime Database: what a node held when it was read.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataSnapshot {

    private final Map<String, Object> value;

    DataSnapshot(Map<String, Object> node) {
        value = node == null || node.isEmpty() ? null : copy(node);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Map<String, Object> node) {
        Map<String, Object> copy = new LinkedHashMap<>(node);
        // Values are kept as stored; Firebase reads whole numbers back as Long.
        copy.replaceAll((key, child) -> child instanceof Map ? copy((Map<String, Object>) child) : child);
        return copy;
    }

    public boolean exists() {
        return value != null;
    }

    public long getChildrenCount() {
        return value == null ? 0 : value.size();
    }

    /** The node's children as nested maps, or null when the node is absent. */
    public Object getValue() {
        return value;
    }
}
