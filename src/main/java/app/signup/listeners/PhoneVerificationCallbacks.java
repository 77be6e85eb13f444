/*
 * Reacts to the states of a Firebase phone-number verification. Automatic completion signs in with
 * the credential. A failure shows a toast for invalid credentials or too many requests. A sent
 * code stores the verification id and shows the SMS entry step. Completion and failure both clear
 * autoVerifyPending, and all three callbacks reset the views.
 */
package app.signup.listeners;

import android.widget.Toast;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;

import app.util.text.TextHelper;

import java.util.Objects;

public class PhoneVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final SignUpActivity activity;

    public PhoneVerificationCallbacks(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        activity.autoVerifyPending = false;
        activity.resetViews();
        this.activity.signInWithCredential(credential);
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        timber.log.Timber.Forest.w(e, "onVerificationFailed", new Object[0]);
        activity.autoVerifyPending = false;
        // Other FirebaseException types get no toast, only the log entry and the reset below.
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            Toast.makeText(activity.getApplicationContext(), R.string.invalidNumber, Toast.LENGTH_LONG).show();
            this.activity.resetViews();
        } else if (e instanceof FirebaseTooManyRequestsException) {
            Toast.makeText(activity, R.string.signup_attempt_failed_plz_try_later, Toast.LENGTH_SHORT).show();
        }
            // This runs for every failure, so an invalid-credentials failure resets the views
            // twice.
            this.activity.resetViews();
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        timber.log.Timber.Forest.d(TextHelper.concatStrings("onCodeSent:", verificationId), new Object[0]);
        // The id is stored before the SMS step is shown, so it is already set when that step
        // appears.
        activity.verificationId = verificationId;
        Objects.requireNonNull(activity);
        SignUpActivity.postShowSmsVerification(activity);
        this.activity.resetViews();
    }
}
