/*
 * Runs one lookup for a number, choosing the path by e2eEnabled. When it is set, group info is
 * fetched and handled by ApiResponseCallback, which may store keys for the number. Otherwise a
 * contact search runs, and only its errors are logged through ContactErrorCallback.
 */
package app.dialer.task;

import app.contactsync.ContactSyncManager;
import app.group.info.GroupInfoFetcher;

import com.elvalio.itelmobiledialer.service.DialerService.ServiceMessageListener;

import java.util.Objects;

public final class ContactFetchTask implements Runnable {
    public final ServiceMessageListener listener;
    public final boolean e2eEnabled;
    public final String number;

    public ContactFetchTask(ServiceMessageListener listener, boolean e2eEnabled, String number) {
        this.listener = listener;
        this.e2eEnabled = e2eEnabled;
        this.number = number;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(listener);
        if (e2eEnabled) {
            GroupInfoFetcher.getInstance().fetchGroupInfo(number, new ApiResponseCallback(listener, number));
        } else {
            ContactSyncManager.getInstance().searchContact(number, new ContactErrorCallback(listener));
        }
    }
}
