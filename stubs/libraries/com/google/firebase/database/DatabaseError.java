// Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseError.
// The in-memory database never fails, so none is made.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
