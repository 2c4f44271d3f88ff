// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
// registry here serves: a fixed copy of the data at one path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    // null, a leaf (String, Long, Double, Boolean) or a sorted map that nothing changes.
    private final Object data;

    DataSnapshot(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public DataSnapshot child(String path) {
        List<String> keys = FirebaseDatabase.parsePath(path);
        if (keys.isEmpty()) {
            return this;
        }
        return new DataSnapshot(keys.get(keys.size() - 1), FirebaseDatabase.find(data, keys));
    }

    // null when absent, the leaf itself, or a new Map (nested maps copied too).
    public Object getValue() {
        return export(data);
    }

    // The children in key order.
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    public String getKey() {
        return key;
    }

    private static Object export(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            map.put((String) e.getKey(), export(e.getValue()));
        }
        return map;
    }
}
