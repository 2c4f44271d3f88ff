// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
// registry here serves: one in-process tree for the whole process, filled at first use from
// database.json (shipped beside this class), with value listeners posted to the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    // The whole tree: null (empty), a leaf (String, Long, Double, Boolean) or a TreeMap of
    // child key -> node. Guarded by this object's monitor, like the listener list.
    private Object root;
    private final List<Registration> listeners = new ArrayList<>();

    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;
        volatile boolean removed;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private FirebaseDatabase() {
        root = toNode(fromJson(loadJson()));
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    // Writes value (null removes) at path, then tells the listeners at, above and below it.
    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, toNode(value));
        for (Registration r : listeners) {
            if (isPrefix(r.path, path) || isPrefix(path, r.path)) {
                post(r, snapshot(r.path));
            }
        }
    }

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        Registration r = new Registration(path, listener);
        listeners.add(r);
        post(r, snapshot(path));
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (Iterator<Registration> i = listeners.iterator(); i.hasNext(); ) {
            Registration r = i.next();
            if (r.listener == listener && r.path.equals(path)) {
                r.removed = true;
                i.remove();
            }
        }
    }

    // A snapshot holds its own copy of the data, so later writes do not change it.
    private DataSnapshot snapshot(List<String> path) {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        return new DataSnapshot(key, copy(find(root, path)));
    }

    private static void post(final Registration registration, final DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!registration.removed) {
                    registration.listener.onDataChange(snapshot);
                }
            }
        });
    }

    // Returns the node after putting value at path below it; empty maps become null.
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof Map
                ? (TreeMap<String, Object>) node : new TreeMap<String, Object>();
        String key = path.get(i);
        Object child = put(map.get(key), path, i + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    static Object find(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            map.put((String) e.getKey(), copy(e.getValue()));
        }
        return map;
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    // Turns a value given to setValue into a stored node (a deep copy); null means no value.
    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long
                || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 9.0e15) {
                return (long) d;
            }
            return d;
        }
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Map keys must be Strings, got: " + e.getKey());
                }
                String key = (String) e.getKey();
                checkKey(key);
                Object child = toNode(e.getValue());
                if (child != null) {
                    map.put(key, child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        throw new IllegalArgumentException("Cannot store a value of type "
                + value.getClass().getName() + " (use String, Boolean, a number or a Map)");
    }

    // Splits a key or a slash-separated path into its keys, refusing keys the database forbids.
    static List<String> parsePath(String path) {
        if (path == null) {
            throw new NullPointerException("child() was given a null path");
        }
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                checkKey(key);
                keys.add(key);
            }
        }
        return keys;
    }

    private static void checkKey(String key) {
        if (key.isEmpty()) {
            throw new IllegalArgumentException("Invalid database key: it is empty");
        }
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (".#$[]".indexOf(c) >= 0 || c < 0x20 || c == 0x7f) {
                throw new IllegalArgumentException("Invalid database key '" + key
                        + "': keys must not contain '.', '#', '$', '[', ']' or control characters");
            }
        }
    }

    private static String loadJson() {
        InputStream in = FirebaseDatabase.class.getResourceAsStream("database.json");
        if (in == null) {
            throw new IllegalStateException(
                    "database.json is not on the class path beside FirebaseDatabase");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read database.json", e);
        }
    }

    // JSON objects become maps, arrays maps keyed "0", "1", ...; toNode turns numbers into Long.
    private static Object fromJson(String text) {
        try {
            return fromJsonValue(new JSONObject(text));
        } catch (JSONException e) {
            throw new IllegalStateException("database.json is not valid JSON", e);
        }
    }

    private static Object fromJsonValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJsonValue(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i < array.length(); i++) {
                map.put(String.valueOf(i), fromJsonValue(array.get(i)));
            }
            return map;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
