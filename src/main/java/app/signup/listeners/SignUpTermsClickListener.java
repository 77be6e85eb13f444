/*
 * Enables the confirm button only while the terms checkbox is checked, reading the checkbox on
 * each click, so unchecking it disables the button again.
 */
package app.signup.listeners;

import android.view.View;

import com.elvalio.itelmobiledialer.signup.SignUpActivity;

public final class SignUpTermsClickListener implements View.OnClickListener {
    public final SignUpActivity activity;

    public SignUpTermsClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.confirmButton.setEnabled(activity.termsCheckBox.isChecked());
    }
}
