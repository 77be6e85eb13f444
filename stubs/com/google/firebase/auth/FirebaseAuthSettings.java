package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Authentication's settings (firebase-auth, not served). The code a test
 * sets for a phone number is the only code that signs that number in; verifying that number
 * also completes at once with it, as an SMS read by the device would.
 */
public class FirebaseAuthSettings {
    private final Map<String, String> codes = new HashMap<>();

    FirebaseAuthSettings() {
    }

    public synchronized void setAutoRetrievedSmsCodeForPhoneNumber(String phoneNumber, String smsCode) {
        codes.put(phoneNumber, smsCode);
    }

    synchronized String codeFor(String phoneNumber) {
        return codes.get(phoneNumber);
    }
}
