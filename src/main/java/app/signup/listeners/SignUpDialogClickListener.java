/*
 * Dialog button handler. When a network is available, it starts listening for the SMS and posts a
 * new sign-up request to the main handler. When offline, it shows the no-internet dialog. The
 * dialog is dismissed in both cases.
 */
package app.signup.listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.signup.SignUpActivity;

import app.dialer.ui.AppUtils;

import java.util.Objects;

public final class SignUpDialogClickListener implements DialogInterface.OnClickListener {
    public final SignUpActivity activity;

    public SignUpDialogClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(activity);
        if (AppUtils.isNetworkConnected(activity)) {
            // Listening starts before the request is posted, so it is already active when the
            // request runs.
            activity.startListeningForSms();
            activity.mainHandler.post(activity.new SignUpRequestRunnable());
        } else {
            AppUtils.showNoInternetDialog(activity);
        }
        dialog.dismiss();
    }
}
