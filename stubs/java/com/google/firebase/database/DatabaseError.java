// Stand-in for Firebase's DatabaseError: the in-memory tree cancels no read, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
}
