/*
 * Finishes the auto sign-up activity when the attached view is clicked; unlike the cancel and
 * timeout listeners, it does not call exitApp.
 */
package app.signup.listeners;

import android.view.View;

import com.elvalio.itelmobiledialer.signup.AutoSignUpActivity;

public final class AutoSignUpCloseListener implements View.OnClickListener {

    public final AutoSignUpActivity activity;

    public AutoSignUpCloseListener(AutoSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
