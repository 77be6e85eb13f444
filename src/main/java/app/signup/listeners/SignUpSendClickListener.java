/*
 * Requests a new sign-up code when online. It posts, in order, a code clear, an input clear when
 * the text field exists, and a new sign-up request to the main handler. When offline it shows the
 * no-internet dialog and posts nothing.
 */
package app.signup.listeners;

import android.view.View;

import com.elvalio.itelmobiledialer.signup.SignUpActivity;

import app.dialer.ui.AppUtils;

import java.util.Objects;

public final class SignUpSendClickListener implements View.OnClickListener {
    public final SignUpActivity activity;

    public SignUpSendClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showNoInternetDialog(activity);
            return;
        }
        // Posts to one handler run in order, so both clears finish before the sign-up request
        // runs.
        activity.mainHandler.post(new SignUpClearCodeTask(activity));
        if (activity.otpEditText != null) {
            activity.mainHandler.post(new SignUpClearInputRunnable(activity));
        }
        activity.mainHandler.post(activity.new SignUpRequestRunnable());
    }
}
