// Stand-in for the Firebase Realtime Database: called with a node's snapshot once it is read.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
