package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database's value listener (see FirebaseDatabase). */
public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
