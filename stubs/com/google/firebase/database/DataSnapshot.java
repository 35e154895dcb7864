// Replacement for Firebase Realtime Database's DataSnapshot: the value of one node at one moment.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.valueAt(value, path));
    }

    /** A leaf as Long, Double or String, a node as a Map of its children, nothing as null. */
    public Object getValue() {
        return value;
    }
}
