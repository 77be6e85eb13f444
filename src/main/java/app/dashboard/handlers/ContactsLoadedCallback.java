/*
 * Handles the result of a contact load. On an exception it returns at once. Otherwise it records
 * the sync time and, for a non-empty list, hands the contacts to ContactSaveRunnable on the
 * database Executor.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

import app.contactsync.ContactListCallback;
import app.contactsync.ContactSyncManager;

import java.util.List;

public final class ContactsLoadedCallback implements ContactListCallback {
    public static final ContactsLoadedCallback INSTANCE = new ContactsLoadedCallback();

    public ContactsLoadedCallback() { }

    @Override
    public final void onResult(Exception exception, List contacts) {
        int i = BaseDashboardActivity.DEFAULT_TAB;
        if (exception != null) {
            return;
        }
        // The sync time is updated even when the loaded list is empty.
        ContactSyncManager.getInstance().updateLastSyncTime();
        if (contacts.size() > 0) {
            Executor.ex(new ContactSaveRunnable(contacts));
        }
    }
}
