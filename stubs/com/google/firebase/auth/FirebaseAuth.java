package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served): phone
 * sign-in only, with no Firebase project behind it. No SMS is ever sent; a phone number signs in
 * only with the code that a test set for it through
 * {@link FirebaseAuthSettings#setAutoRetrievedSmsCodeForPhoneNumber} (the device reads it
 * itself), or with the code of one of the project's test numbers ({@link #testNumbers}, which the
 * Firebase console holds: the user types that code). Every other code is refused.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    /** The project's test phone numbers and their fixed codes, as its Firebase console lists them. */
    public static final Map<String, String> testNumbers = new java.util.concurrent.ConcurrentHashMap<>();

    private final FirebaseAuthSettings settings = new FirebaseAuthSettings();
    /** verification id -> phone number, for each verification started here */
    private final Map<String, String> verifications = new HashMap<>();
    private FirebaseUser currentUser;

    FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public FirebaseAuthSettings getFirebaseAuthSettings() {
        return settings;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String phoneNumber = null;
        String smsCode = null;
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phoneCredential = (PhoneAuthCredential) credential;
            synchronized (this) {
                phoneNumber = verifications.get(phoneCredential.verificationId);
            }
            smsCode = phoneCredential.getSmsCode();
        }
        String expected = phoneNumber == null ? null : settings.codeFor(phoneNumber) != null ? settings.codeFor(phoneNumber) : testNumbers.get(phoneNumber);
        if (expected == null || !expected.equals(smsCode)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        String uid = UUID.nameUUIDFromBytes(phoneNumber.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        final FirebaseUser user = new FirebaseUser(uid, phoneNumber);
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    synchronized String startVerification(String phoneNumber) {
        String verificationId = UUID.randomUUID().toString();
        verifications.put(verificationId, phoneNumber);
        return verificationId;
    }
}
