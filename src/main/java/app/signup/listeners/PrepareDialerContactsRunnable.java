/*
 * Starts the contact download. It shows a requesting-contacts message, logs the first page request
 * and asks ContactSyncManager to sync. ContactLoadCallback receives the result and carries on with
 * saving and finishing.
 */
package app.signup.listeners;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.PrepareDialerActivity;

import app.contactsync.ContactSyncManager;
import app.dialer.ui.TagLogger;

public final class PrepareDialerContactsRunnable implements Runnable {
    public final PrepareDialerActivity activity;

    public PrepareDialerContactsRunnable(PrepareDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showProgressMessage(activity.getString(R.string.requestingContactFromServer));
        TagLogger logger2 = PrepareDialerActivity.contactSyncLog;
        logger2.logInfo("loadAndSave pageNumber = 0");
        ContactSyncManager.getInstance().sync(new ContactLoadCallback(activity), activity);
    }
}
