// Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseReference.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            childPath.add(key);
        }
        return new DatabaseReference(database, childPath);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            child(entry.getKey()).setValue(entry.getValue());
        }
        return Tasks.forResult(null);
    }

    /**
     * The handler runs once, at once, on the caller's thread, while the real database may retry
     * doTransaction several times on another thread.
     */
    public void runTransaction(Transaction.Handler handler) {
        MutableData data = new MutableData(database.read(path));
        Transaction.Result result = handler.doTransaction(data);
        if (result.success) {
            database.write(path, data.value);
        }
        handler.onComplete(null, result.success, new DataSnapshot(database.read(path)));
    }
}
