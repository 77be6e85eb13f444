/*
 * Handles a dialog button on the contacts prompt by marking contactsPermissionGranted true and
 * showing the other-permission text, without asking the system for any permission.
 */
package app.signup.listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.signup.AfterSignUpPermissionTakingActivity;
import com.elvalio.itelmobiledialer.signup.AfterSignUpPermissionTakingActivity.ContactsPermissionPrompt;

public final class AfterSignUpPermissionDialogListener implements DialogInterface.OnClickListener {

    public final ContactsPermissionPrompt owner;

    public AfterSignUpPermissionDialogListener(ContactsPermissionPrompt owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The activity is reached through the prompt, so the listener needs no reference of its
        // own.
        AfterSignUpPermissionTakingActivity activity = this.owner.activity;
        // Set before showOtherPermissionText so that call already sees the updated flag.
        activity.contactsPermissionGranted = true;
        activity.showOtherPermissionText();
    }
}
