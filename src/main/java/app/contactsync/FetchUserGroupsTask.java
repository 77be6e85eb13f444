/*
 * Runs one contact sync request on a background thread started by ContactSyncManager.sync. It
 * builds an auth-token header and a JSON body holding the parent account ID, the account ID and a
 * lastSyncTime. That lastSyncTime is the previously saved sync time minus ten minutes. The current
 * time is taken before the post and handed to ContactSyncResponseHandler, which saves it on
 * success and invokes the callback.
 */
package app.contactsync;

import android.content.Context;

import h.c0.e.contacts.UserSession;
import app.network.auth.ApiClient;
import app.dialer.ui.LogSettings;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class FetchUserGroupsTask implements Runnable
{
    public final ContactListCallback callback;
    public final Context context;
    public final ContactSyncManager manager;

    @Override
    public final void run()
    {
        ContactSyncManager contactSyncManager = this.manager;

        Objects.requireNonNull(contactSyncManager);
        HashMap header = new HashMap();
        header.put("x-auth-token", UserSession.getAuthToken());
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("parentAccountID", UserSession.getParentAccountId());
            requestData.put("accountID", UserSession.getAccountId());
            // Example: a stored 1,000,000,000 ms sends 999,400,000; with nothing stored, 0 minus
            // 600,000 sends -600,000.
            long l = UserSession.getLong("last_contact_sync_time", 0) - 10 * 60 * 1000;
            requestData.put("lastSyncTime",l);
        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out with the fields added
            // before the failure.
            e.printStackTrace();
        }
        // Taken before sending, so the time the handler saves is no later than when the server
        // received the request.
        final long currentTimeMillis = System.currentTimeMillis();

        // the request summary is built but not written anywhere
        String requestLog = "getAll () request: " + requestData + "\n header: " + header + "\nurl: " + ApiClient.getBaseUrl() + "app/getUserGroups";
        int logLevel = LogSettings.level;
        ApiClient apiClient = new ApiClient("app/getUserGroups", requestData, header, 1);
        try {
            // If postJsonWithRetry throws, the exception is only printed and this code does not
            // call the callback.
            apiClient.postJsonWithRetry(0, context, new ContactSyncResponseHandler(contactSyncManager, currentTimeMillis, callback));
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FetchUserGroupsTask(ContactSyncManager contactSyncManager, Context context, ContactListCallback callback) {
        this.manager = contactSyncManager;
        this.context = context;
        this.callback = callback;
    }
}
