// Stand-in for Cloud Storage for Firebase: the bucket is a folder on this machine, set by the
// system property firebase.storage.bucket, else firebase-storage in the temp folder.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.storage.bucket",
                new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath())));
    }
}
