package com.google.firebase.ml.common;

import com.google.firebase.FirebaseException;

/** Stand-in for Firebase ML's error (firebase-ml-common, not served), with its status code. */
public class FirebaseMLException extends FirebaseException {
    private final int code;

    public FirebaseMLException(String message, int code) {
        super(message);
        this.code = code;
    }

    public FirebaseMLException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
