/*
 * Shows or clears an invalid-email error on the login-with-password screen's email field after
 * each edit. Unlike EmailWatcher it does not change any button, so it only gives feedback.
 */
package app.login.reset;

import android.text.Editable;
import android.text.TextWatcher;

import com.kloudtalk.app.R;

import app.dialer.ui.AppUtils;

public final class RecoveryEmailWatcher implements TextWatcher {
    public final LoginWithPasswordFragment fragment;

    public RecoveryEmailWatcher(LoginWithPasswordFragment loginWithPasswordFragment) {
        this.fragment = loginWithPasswordFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The check runs on the whole field text every time, so pasting a valid address clears an
        // earlier error at once.
        if (!AppUtils.isValidEmail(String.valueOf(fragment.getBinding().emailInput.getText()))) {
            fragment.getBinding().emailInputLayout.setError(fragment.getString(R.string.not_valid_email));
        } else {
            fragment.getBinding().emailInputLayout.setError("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
