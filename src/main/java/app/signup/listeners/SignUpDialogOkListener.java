/*
 * Dialog button handler that starts SMS listening and posts a sign-up request only when a network
 * is available. When offline it shows nothing, and it never dismisses the dialog itself.
 */
package app.signup.listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.signup.SignUpActivity;

import app.dialer.ui.AppUtils;

import java.util.Objects;

public final class SignUpDialogOkListener implements DialogInterface.OnClickListener {
    public final SignUpActivity activity;

    public SignUpDialogOkListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(activity);
        if (AppUtils.isNetworkConnected(activity)) {
            activity.startListeningForSms();
            activity.mainHandler.post(activity.new SignUpRequestRunnable());
        }
    }
}
