/*
 * Receives Firebase phone-auth events for the number verification screen and updates its views.
 * When a code is sent, the verification id is kept on the activity for the manual OTP path.
 * Automatic verification signs in with the credential and hands the result to
 * PhoneVerificationCompleteListener. A failure shows the library's message. Each path uses
 * findViewById on the activity, so its layout must already be set.
 */
package app.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources.ids.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.KloudTalkNumberVerificationActivity;

public final class PhoneVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final KloudTalkNumberVerificationActivity activity;

    public PhoneVerificationCallbacks(KloudTalkNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken resendingToken) {
        // Saves the id, then hides the spinner and shows the OTP label, field and
        // verify button.
        activity.storedVerificationId = verificationId;
        ((TextView) activity.findViewById(ResourceIds.description)).setText(activity.getString(R.string.an_otp_sent_to_number));
        ((ProgressBar) activity.findViewById(ResourceIds.progress)).setVisibility(View.GONE);
        ((TextView) activity.findViewById(ResourceIds.input_otp)).setVisibility(View.VISIBLE);
        ((EditText) activity.findViewById(ResourceIds.etOtp)).setVisibility(View.VISIBLE);
        ((MaterialButton) activity.findViewById(ResourceIds.btVerify)).setVisibility(View.VISIBLE);
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        // Automatic completion skips the OTP field, so the activity switches to its verifying
        // state before sign-in starts.
        activity.showVerifyingState();

        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Passing the activity ties the listener to its lifecycle, so the Task API drops the
        // result if the activity stops first.
        auth.signInWithCredential(credential).addOnCompleteListener(activity, new PhoneVerificationCompleteListener(activity));
    }

    /**
     * Failures hide the spinner and show the error message in the description.
     */
    @Override
    public void onVerificationFailed(FirebaseException e) {
        ((ProgressBar) activity.findViewById(ResourceIds.progress)).setVisibility(View.GONE);
        ((TextView) activity.findViewById(ResourceIds.description)).setText(e.getLocalizedMessage());
    }

}
