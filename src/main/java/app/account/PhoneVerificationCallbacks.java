package app.account;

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

/**
 * Drives the verification screen through the Firebase phone-auth states.
 */
public final class PhoneVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final KloudTalkNumberVerificationActivity activity;

    public PhoneVerificationCallbacks(KloudTalkNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken resendingToken) {
        KloudTalkNumberVerificationActivity verificationActivity = this.activity;
        // Saves the id, then hides the spinner (8 is View.GONE) and shows the OTP label, field and
        // verify button (0 is View.VISIBLE).
        verificationActivity.storedVerificationId = verificationId;
        ((TextView) verificationActivity.findViewById(ResourceIds.description)).setText(verificationActivity.getString(R.string.an_otp_sent_to_number));
        ((ProgressBar) verificationActivity.findViewById(ResourceIds.progress)).setVisibility(8);
        ((TextView) verificationActivity.findViewById(ResourceIds.input_otp)).setVisibility(0);
        ((EditText) verificationActivity.findViewById(ResourceIds.etOtp)).setVisibility(0);
        ((MaterialButton) verificationActivity.findViewById(ResourceIds.btVerify)).setVisibility(0);
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        KloudTalkNumberVerificationActivity verificationActivity = this.activity;
        // Automatic completion skips manual code entry and signs in directly with the received
        // credential.
        verificationActivity.showVerifyingState();

        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Binding the listener to the activity lets Firebase drop it when the activity stops.
        auth.signInWithCredential(credential).addOnCompleteListener(verificationActivity, new PhoneVerificationCompleteListener(verificationActivity));
    }

    /**
     * Failures hide the spinner (8 is View.GONE) and show the error message in the description.
     */
    @Override
    public void onVerificationFailed(FirebaseException e) {
        KloudTalkNumberVerificationActivity verificationActivity = this.activity;
        ((ProgressBar) verificationActivity.findViewById(ResourceIds.progress)).setVisibility(8);
        ((TextView) verificationActivity.findViewById(ResourceIds.description)).setText(e.getLocalizedMessage());
    }

}
