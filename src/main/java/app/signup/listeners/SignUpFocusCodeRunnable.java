/*
 * Prepares code entry. When the code view exists it gives that view focus. Otherwise it clears the
 * plain OTP text field, which must then be non-null.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.customview.editcodeview.EditCodeView;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;

public final class SignUpFocusCodeRunnable implements Runnable {
    public final SignUpActivity activity;

    public SignUpFocusCodeRunnable(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditCodeView editCodeView = activity.otpCodeView;
        if (editCodeView != null) {
            editCodeView.focus();
        } else {
            activity.otpEditText.setText("");
        }
    }
}
