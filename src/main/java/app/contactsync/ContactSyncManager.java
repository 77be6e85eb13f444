/*
 * Coordinates contact syncing from one lazily created, shared instance whose last sync time is
 * loaded from preferences when it is built. sync hands the work to a FetchUserGroupsTask on a new
 * thread, and that task sends the request and passes the reply to ContactSyncResponseHandler,
 * which reports through the ContactListCallback. searchContact sends a single-user query through
 * the file-transfer ApiClient and reports through a SingleContactCallback. updateLastSyncTime
 * saves a time in preferences under the same key the constructor reads.
 */
package app.contactsync;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.fileapi.transfer.ApiClient;
import app.callback.result.ResultCallback;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.TagLogger;
import app.util.text.TextHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ContactSyncManager
{
    /**
     * volatile makes the write of the finished instance visible to threads that pass the unlocked
     * null check in getInstance.
     */
    public static volatile ContactSyncManager instance;
    public static final TagLogger logger = new TagLogger("ContactSyncApi");
    /**
     * Read once, when the class is loaded, so it keeps the user who was signed in at that moment.
     */
    public static final String userId = UserSession.getUserId();
    /**
     * Shared by every call on every instance, so a value put here stays for later requests.
     */
    public static final HashMap<String, String> headers = new HashMap();
    /**
     * Milliseconds since the epoch, or 0 when nothing has been stored.
     */
    public long lastSyncTime = 0L;

    public ContactSyncManager() {
        lastSyncTime = DialerPreferences.getLong("CONTACTS_LAST_SYNC_TIME", 0L);
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static ContactSyncManager getInstance() {
        if (instance == null) {
            synchronized (ContactSyncManager.class) {
                if (instance == null) {
                    instance = new ContactSyncManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns at once, and the request and the callback happen on the new thread.
     */
    public void sync(ContactListCallback callback, Context context) {
        new Thread(new FetchUserGroupsTask(this, context, callback)).start();
    }

    public void searchContact(String number, final SingleContactCallback callback) {
        HashMap<String, String> params = TextHelper.createPairMap(
                "lastSyncTime", "0",
                "buddyType", "1"
        );
        params.put("filter", number);
        params.put("isSingleUser", "1");

        ApiClient uploader = ApiClient.getInstance();
        // headers is static, so "user" is refreshed with the current user on every search.
        headers.put("user", UserSession.getUserId());
        uploader.sendRequest("/api/v2/contactList.jsp", params, headers, new ResultCallback() {
            @Override
            public void onFailed(String errorMsg) {
                logger.logInfo("fail");
                logger.logInfo(errorMsg);
                callback.onResult(new Exception(errorMsg), null);
            }

            @Override
            public void onSuccess(String jsonResponse) {
                Type responseType = new TypeToken<ContactSyncResponse>() {}.getType();
                Gson gson = new Gson();

                try {
                    ContactSyncResponse data = gson.fromJson(jsonResponse, responseType);
                    callback.onResult(new Exception("Could not found contact in response"), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The parse error's message is kept in the exception passed to the callback.
                    callback.onResult(new Exception(TextHelper.newBuilderWithString("Json parsing failed: ").append(e.getLocalizedMessage()).toString()), null);
                }
            }
        }, false);
    }

    public void updateLastSyncTime() {
        long time = System.currentTimeMillis();
        // take 30 sec before of current sync time
        lastSyncTime = time - (30 * 1000L);
        // Example: a current time of 1,000,000 ms stores 970,000 in memory and in preferences.
        DialerPreferences.putLong2("CONTACTS_LAST_SYNC_TIME", lastSyncTime);
    }
}
