/*
 * Starts the email step of the reset flow. It validates the entered email, disables the send
 * button and shows progress, then stores the email in UserSession and posts a local
 * sendstunrequest broadcast on the dialer GUI action.
 */
package app.login.reset;

import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.kloudtalk.app.R;

import app.dialer.ui.AppUtils;
import h.c0.e.contacts.UserSession;

import kotlin.jvm.internal.Intrinsics;

public final class SendResetEmailClickListener implements View.OnClickListener {
    public final OtpVerificationFragment fragment;

    public SendResetEmailClickListener(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        OtpVerificationFragment this_ = this.fragment;
        int i = OtpVerificationFragment.NO_STATE;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // An invalid email only shows a message; nothing is stored or sent.
        if (!AppUtils.isValidEmail(String.valueOf(this_.getBinding().emailInput.getText()))) {
            Snackbar.make(this_.getBinding().getRoot(), this_.getString(R.string.please_enter_validEmail), Snackbar.LENGTH_LONG).show();
        } else {
            this_.getBinding().sendOtpButton.setEnabled(false);
            this_.getBinding().progressBar.setVisibility(View.VISIBLE);


            // The email is written before the broadcast so it is already in the session when the
            // request goes out.
            UserSession.putString("prosody_username", String.valueOf(this_.getBinding().emailInput.getText()));
            Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
            intent.putExtra("sendstunrequest", "");
            // No broadcast is sent when the fragment has no context; with the check passed,
            // requireContext below cannot throw.
            if (this_.getContext() != null) {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this_.requireContext()).sendBroadcast(intent);
            }
        }
    }
}
