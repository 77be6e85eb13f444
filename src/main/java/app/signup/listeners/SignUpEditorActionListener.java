/*
 * Sends the password for every editor action on the field, whatever the action id or key event.
 * Returning true marks the action as consumed.
 */
package app.signup.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.signup.SignUpActivity;

public final class SignUpEditorActionListener implements TextView.OnEditorActionListener {
    public final SignUpActivity activity;

    public SignUpEditorActionListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        activity.sendPassword(view);
        return true;
    }
}
