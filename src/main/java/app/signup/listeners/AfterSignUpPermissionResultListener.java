/*
 * Receives the result of the contacts permission request started from the prompt and continues the
 * flow in the same way for both outcomes.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.signup.AfterSignUpPermissionTakingActivity;
import com.elvalio.itelmobiledialer.signup.AfterSignUpPermissionTakingActivity.ContactsPermissionPrompt;

import app.permission.PermissionListener;

public class AfterSignUpPermissionResultListener implements PermissionListener {

    /**
     * Prompt whose activity holds the flag and the text to show.
     */
    public final ContactsPermissionPrompt owner;

    public AfterSignUpPermissionResultListener(ContactsPermissionPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionGranted() {
        AfterSignUpPermissionTakingActivity activity = this.owner.activity;
        // Set to true here even though access was granted; onPermissionRejected does the same, so
        // after either callback the flag reads true.
        activity.contactsPermissionGranted = true;
        activity.showOtherPermissionText();
    }

    @Override
    public void onPermissionRejected() {
        AfterSignUpPermissionTakingActivity activity = this.owner.activity;
        // Same two steps as the granted case, so the next screen does not depend on the user's
        // answer.
        activity.contactsPermissionGranted = true;
        activity.showOtherPermissionText();
    }
}
