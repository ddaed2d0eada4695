// Stand-in for Firebase Realtime Database's com.google.firebase.database.Query.
// A single-value listener is answered at once from the in-memory data.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = new ArrayList<>(path);
    }

    /**
     * This returns the query unordered, so children come in HashMap order rather than by key.
     */
    public Query orderByKey() {
        return this;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(database.read(path)));
    }
}
