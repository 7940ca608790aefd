package com.google.firebase.database;

/** Stand-in for a Firebase Realtime Database error (see FirebaseDatabase): the in-memory database never fails a read. */
public class DatabaseError {
}
