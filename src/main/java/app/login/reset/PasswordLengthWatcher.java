/*
 * Checks the new password's length after every edit of that field and shows an error when it is
 * under six characters. It then works out from the whole form whether the reset button may be
 * enabled.
 */
package app.login.reset;

import android.text.Editable;
import android.text.TextWatcher;

public final class PasswordLengthWatcher implements TextWatcher {
    public final ResetPasswordFragment fragment;

    public PasswordLengthWatcher(ResetPasswordFragment resetPasswordFragment) {
        this.fragment = resetPasswordFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int length = String.valueOf(fragment.getBinding().newPasswordInput.getText()).length();
        int minLength = 6;
        if (length < minLength) {
            fragment.getBinding().newPasswordLayout.setError("Password length must be 6 or more");
        } else {
            fragment.getBinding().newPasswordLayout.setError("");
        }
        // isFormValid also checks the confirmation, so a password that is long enough still leaves
        // the button off while the two fields differ. For example, with abcdef here and abcdeg in
        // the confirmation the button stays disabled.
        fragment.getBinding().resetPasswordButton.setEnabled(fragment.isFormValid());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
