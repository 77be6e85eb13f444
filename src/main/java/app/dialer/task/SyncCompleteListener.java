package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.service.DialerService;

import java.util.List;

import app.contactsync.ContactListCallback;
import app.contactsync.ContactSyncManager;

public final class SyncCompleteListener implements ContactListCallback {

    public static final SyncCompleteListener INSTANCE = new SyncCompleteListener();

    @Override
    public final void onResult(Exception exception, List list) {
        String baseUrl = DialerService.baseUrl;
        // After an error nothing is recorded, not even the sync time. An empty successful list
        // updates the sync time but starts no ContactSyncTask.
        if (exception == null) {
            ContactSyncManager.getInstance().updateLastSyncTime();
            if (list.size() > 0) {
                Executor.ex(new ContactSyncTask(list));
            }
        }
    }
}
