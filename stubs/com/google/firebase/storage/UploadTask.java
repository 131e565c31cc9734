// Stand-in for Cloud Storage for Firebase: StorageReference.putFile finishes with a TaskSnapshot.
package com.google.firebase.storage;

public class UploadTask {

    /**
     * Empty, unlike Firebase's, which reports bytes transferred.
     */
    public static class TaskSnapshot {
    }
}
