/*
 * Checks the OTP screen's email field after every edit. It shows an error and disables the send
 * button until the text passes the app's email check. Only afterTextChanged does any work; the
 * other two callbacks exist because TextWatcher requires them.
 */
package app.login.reset;

import android.text.Editable;
import android.text.TextWatcher;

import com.kloudtalk.app.R;

import app.dialer.ui.AppUtils;

public final class EmailWatcher implements TextWatcher {
    public final OtpVerificationFragment fragment;

    public EmailWatcher(OtpVerificationFragment otpVerificationFragment) {
        this.fragment = otpVerificationFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (AppUtils.isValidEmail(String.valueOf(fragment.getBinding().emailInput.getText()))) {
            fragment.getBinding().emailInputLayout.setError("");
            // The button state is set again on every edit, so it follows the latest text rather
            // than any earlier state.
            fragment.getBinding().sendOtpButton.setEnabled(true);
        } else {
            fragment.getBinding().emailInputLayout.setError(fragment.getString(R.string.not_valid_email));
            fragment.getBinding().sendOtpButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
