package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's phone credential (firebase-auth, not served): the
 * verification id that PhoneAuthProvider handed out and the SMS code typed for it.
 */
public class PhoneAuthCredential extends AuthCredential {
    final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
