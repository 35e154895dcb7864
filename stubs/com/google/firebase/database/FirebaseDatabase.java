// Replacement for Firebase Realtime Database, whose client and server can't be had here: one in-process
// tree of values, seeded at first use from database.json beside this file, that tells each listener of its
// node's value on the main thread, once it is added and again after each change at or under that node,
// until it is removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

    /** Never changed in place: each change builds new maps along its path, so a snapshot keeps its moment. */
    private Object root;

    private long pushed;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(load());
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    void listen(String path, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        tell(path, listener);
    }

    void unlisten(String path, ValueEventListener listener) {
        listeners.remove(new AbstractMap.SimpleEntry<>(path, listener));
    }

    String nextKey() {
        // A dash and 19 digits here, not Firebase's 20-character push ids.
        return String.format(Locale.ROOT, "-%013d%06d", System.currentTimeMillis(), ++pushed);
    }

    void set(String path, Object value) {
        root = with(root, keys(path), 0, value);
        for (Map.Entry<String, ValueEventListener> entry : listeners) {
            String node = entry.getKey();
            // Listeners below the written path are never told here, unlike Firebase, which tells
            // them when their value changes.
            if (node.isEmpty() || path.equals(node) || path.startsWith(node + "/")) {
                tell(node, entry.getValue());
            }
        }
    }

    /** Told later, on the main thread, unless the listener has been removed by then. */
    private void tell(String path, ValueEventListener listener) {
        Map.Entry<String, ValueEventListener> entry = new AbstractMap.SimpleEntry<>(path, listener);
        DataSnapshot snapshot = new DataSnapshot(valueAt(root, path));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(entry)) {
                listener.onDataChange(snapshot);
            }
        });
    }

    static Object valueAt(Object node, String path) {
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static Object with(Object node, String[] keys, int depth, Object value) {
        if (depth == keys.length) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) entry.getKey(), entry.getValue());
            }
        }
        copy.put(keys[depth], with(copy.get(keys[depth]), keys, depth + 1, value));
        return Collections.unmodifiableMap(copy);
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private static Object load() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("database.json")) {
            return convert(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("database.json can't be read", e);
        }
    }

    /** Whole numbers come back as Long and decimals as Double, as from the real database. */
    private static Object convert(Object json) {
        if (json instanceof JSONObject) {
            Map<String, Object> node = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                node.put(key, convert(((JSONObject) json).opt(key)));
            }
            return Collections.unmodifiableMap(node);
        }
        return json instanceof Integer ? Long.valueOf((Integer) json) : json;
    }
}
