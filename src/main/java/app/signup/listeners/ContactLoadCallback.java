/*
 * Receives the outcome of a contact sync and passes the error and the contact list, unchanged, to
 * a new ContactSyncRunnable that it hands to Executor.ex for the saving step.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.signup.PrepareDialerActivity;

import app.contactsync.ContactListCallback;

import java.util.List;
import java.util.Objects;

public final class ContactLoadCallback implements ContactListCallback {
    public final PrepareDialerActivity activity;

    public ContactLoadCallback(PrepareDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Exception exception, List list) {
        // Throws NullPointerException when the callback was built without an activity, before
        // anything is queued.
        Objects.requireNonNull(activity);
        Executor.ex(new ContactSyncRunnable(activity, exception, list));
    }
}
