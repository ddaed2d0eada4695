// Stand-in for Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase.
// The data lives in memory for the run, as JSON-like values: maps, Long, Double, Boolean, String.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final HashMap<String, Object> root = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * Leading or doubled slashes give empty keys here, because split keeps them, while the real
     * database skips empty path segments.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, java.util.Arrays.asList(path.split("/")));
    }

    /** A copy of the value at path, or null. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return normalize(node);
    }

    /** Puts a copy of value at path; null removes it, and parents left empty go too. */
    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        Object stored = normalize(value);
        Map<String, Object>[] parents = new Map[path.size()];
        Map<String, Object> node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            parents[i] = node;
            Object child = node.get(path.get(i));
            if (!(child instanceof Map)) {
                child = new HashMap<String, Object>();
                node.put(path.get(i), child);
            }
            node = (Map<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (stored == null) {
            node.remove(last);
        } else {
            node.put(last, stored);
        }
        for (int i = path.size() - 2; i >= 0 && node.isEmpty(); i--) {
            parents[i].remove(path.get(i));
            node = parents[i];
        }
    }

    /** Deep copy in the forms the database hands back: whole numbers as Long, maps as HashMap. */
    static Object normalize(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> copy = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    copy.put(String.valueOf(entry.getKey()), child);
                }
            }
            return copy.isEmpty() ? null : copy;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        // Other values, including lists and custom objects, are returned as they are without being
        // copied, while the real database turns lists into index-keyed data and objects into maps.
        return value;
    }
}
