/*
 * Compares the confirmation field with the new password after each edit of the confirmation, then
 * updates the confirmation error and the reset button.
 */
package app.login.reset;

import android.text.Editable;
import android.text.TextWatcher;

public final class PasswordMatchWatcher implements TextWatcher {
    public final ResetPasswordFragment fragment;

    public PasswordMatchWatcher(ResetPasswordFragment resetPasswordFragment) {
        this.fragment = resetPasswordFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String confirmPassword = String.valueOf(fragment.getBinding().confirmPasswordInput.getText());
        String newPassword = String.valueOf(fragment.getBinding().newPasswordInput.getText());
        // The match is exact and case-sensitive. Edits to the new password field do not run this
        // comparison: they refresh the button through PasswordLengthWatcher but leave this error
        // text unchanged.
        if (confirmPassword.equals(newPassword)) {
            fragment.getBinding().confirmPasswordLayout.setError("");
        } else {
            fragment.getBinding().confirmPasswordLayout.setError("Password not matched");
        }
        // Two empty fields count as a match here, but isFormValid still keeps the button off
        // because their length is under six.
        fragment.getBinding().resetPasswordButton.setEnabled(fragment.isFormValid());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
