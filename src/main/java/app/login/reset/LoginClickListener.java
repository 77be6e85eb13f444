/*
 * Handles the login button. It always hides the keyboard; then, for one GUI type only, it
 * validates the email and password and starts provisioning. For any other GUI type, a click only
 * hides the keyboard. While a request is pending the form stays locked, and LoginResponseCallback
 * is the shown code that unlocks those same fields.
 */
package app.login.reset;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;

import app.chat.message.util.ThemeConfig;
import app.dialer.ui.AppUtils;
import app.dialer.ui.KeyboardUtil;
import h.c0.e.contacts.UserSession;

import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginWithPasswordFragment fragment;

    public LoginClickListener(LoginWithPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        int defaultState = LoginWithPasswordFragment.defaultState;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        KeyboardUtil.hideKeyBoard(fragment.getBinding().getRoot());

        // Only the KloudTalk GUI logs in with email and password here
        if (ThemeConfig.accentType == GuiType.KloudTalk) {
            String email = String.valueOf(fragment.getBinding().emailInput.getText());
            String password = String.valueOf(fragment.getBinding().passwordInput.getText());
            // The checks run in order and stop at the first failure: empty email, malformed email,
            // then empty password. The first two show the same message.
            if (TextUtils.isEmpty(email)) {
                Snackbar.make(fragment.getBinding().getRoot(), fragment.getString(R.string.please_enter_validEmail), Snackbar.LENGTH_SHORT).show();
            } else if (!AppUtils.isValidEmail(email)) {
                Snackbar.make(fragment.getBinding().getRoot(), fragment.getString(R.string.please_enter_validEmail), Snackbar.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password)) {
                Snackbar.make(fragment.getBinding().getRoot(), fragment.getString(R.string.please_enter_password), Snackbar.LENGTH_SHORT).show();
            } else {
                Log.i("Login", "Sending Provisioning request");
                // Disabling the button and fields blocks a second submit and any edits while the
                // request is pending.
                fragment.getBinding().progressBar.setVisibility(View.VISIBLE);
                fragment.getBinding().loginButton.setEnabled(false);
                fragment.getBinding().emailInput.setEnabled(false);
                fragment.getBinding().passwordInput.setEnabled(false);

                // The email is stored before the broadcast so it is already in the session when
                // the request goes out; the password is not stored here.
                UserSession.putString("prosody_username", email);
                fragment.sendDialerBroadcast("sendstunrequest", "");
            }
        }

    }
}
