package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's invalid-credential error (firebase-auth, not served). */
public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
