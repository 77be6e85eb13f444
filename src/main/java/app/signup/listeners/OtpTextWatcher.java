package app.signup.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvalio.itelmobiledialer.signup.SignUpActivity;

/**
 * The plain OTP field of the sign-up screen (when it has no code view): once the six digits of
 * the SMS code are typed, they are verified, as the verify button would.
 */
public final class OtpTextWatcher implements TextWatcher {
    public static final int OTP_LENGTH = 6;

    public final SignUpActivity activity;

    public OtpTextWatcher(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == OTP_LENGTH) {
            activity.verifyOtp(s.toString());
        }
    }
}
