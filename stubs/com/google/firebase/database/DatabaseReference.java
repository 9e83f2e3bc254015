// Stand-in for Firebase Realtime Database: a reference to one node of the in-memory tree.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.join(path, pathString));
    }

    /** Writes the value here (maps as HashMap, whole numbers as Long) and notifies listeners. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
