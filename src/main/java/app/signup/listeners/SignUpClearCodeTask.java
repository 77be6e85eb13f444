/*
 * Clears the entered verification code, using whichever input the layout provides.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.signup.SignUpActivity;

public final class SignUpClearCodeTask implements Runnable {

    public final SignUpActivity activity;

    public SignUpClearCodeTask(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // otpCodeView takes priority; otpEditText is only touched when otpCodeView is null, so one
        // of the two must exist.
        if (activity.otpCodeView != null) {
            activity.otpCodeView.clearCode();
        } else {
            activity.otpEditText.setText("");
        }
    }
}
