/*
 * A dialog button click that asks the system for contacts permission through the shared
 * ContactsPermissionRequester for the prompt's activity.
 */
package app.signup.listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.signup.AfterSignUpPermissionTakingActivity.ContactsPermissionPrompt;

import app.permission.ContactsPermissionRequester;

public final class AfterSignUpPermissionRequestListener implements DialogInterface.OnClickListener {

    public final ContactsPermissionPrompt owner;

    public AfterSignUpPermissionRequestListener(ContactsPermissionPrompt owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The result goes to a new AfterSignUpPermissionResultListener built on the same prompt,
        // so both outcomes return to the same activity.
        ContactsPermissionRequester.getInstance(owner.activity).requestPermission(owner.activity, new AfterSignUpPermissionResultListener(owner));
    }
}
