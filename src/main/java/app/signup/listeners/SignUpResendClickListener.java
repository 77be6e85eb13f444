/*
 * On click, it submits the entered OTP for verification, reading the code from the code view when
 * present and from the text field otherwise, then counts one more attempt.
 */
package app.signup.listeners;

import android.view.View;

import com.elvalio.itelmobiledialer.customview.editcodeview.EditCodeView;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;

public final class SignUpResendClickListener implements View.OnClickListener {
    public final SignUpActivity activity;

    public SignUpResendClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditCodeView editCodeView = activity.otpCodeView;
        if (editCodeView != null) {
            activity.verifyOtp(editCodeView.getCode());
        } else {
            activity.verifyOtp(activity.otpEditText.getText().toString());
        }
        // The attempt count rises after verifyOtp returns, whatever the outcome of that call.
        activity.attemptCount++;
    }
}
