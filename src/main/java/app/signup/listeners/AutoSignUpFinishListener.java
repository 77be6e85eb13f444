/*
 * Finishes the auto sign-up activity from a dialog button, but only once the attempt limit has
 * been reached.
 */
package app.signup.listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.signup.AutoSignUpActivity;

public final class AutoSignUpFinishListener implements DialogInterface.OnClickListener {

    public final AutoSignUpActivity activity;

    public AutoSignUpFinishListener(AutoSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only an exact count of 3 finishes the activity; at 1 or 2 the click leaves the activity
        // running.
        if (activity.attemptCount == 3) {
            activity.finish();
        }
    }
}
