/*
 * Requests contacts permission for the preparation activity and lets a
 * ContactReloadPermissionListener handle the answer.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.signup.PrepareDialerActivity;

import app.permission.ContactsPermissionRequester;

import java.util.Objects;

public final class PrepareDialerStartRunnable implements Runnable {
    public final PrepareDialerActivity activity;

    public PrepareDialerStartRunnable(PrepareDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Throws NullPointerException before any permission request if the runnable has no
        // activity.
        Objects.requireNonNull(activity);
        ContactsPermissionRequester.getInstance(activity).requestPermission(activity, new ContactReloadPermissionListener(activity));
    }
}
