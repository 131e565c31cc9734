// Stand-in for the Firebase Realtime Database: the in-memory tree never cancels, so none is made.
package com.google.firebase.database;

/**
 * Empty, unlike Firebase's DatabaseError, which has getCode and getMessage.
 */
public class DatabaseError {
}
