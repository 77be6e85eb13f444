/*
 * Fetches the account's profile over the network and spreads it across local storage in a fixed
 * order. getAccess hands out one lazily made instance, and syncProfile builds the request from the
 * session token and account id. On a good reply the scalar fields are written to UserSession
 * first, then both lists are parsed and queued on the Executor thread, and only then is the
 * listener told. A failed request, a false status or a missing data object each end in
 * onProfileSyncFailed instead, with nothing written.
 */
package com.elvalio.itelmobiledialer.account.profileSync;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber;
import com.elvalio.itelmobiledialer.appDatabase.entities.WorkingTime;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.dialer.ui.account.ReinitTask;
import app.dialer.ui.AppContextHolder;
import app.network.auth.ApiClient;
import app.network.auth.JsonResponseCallback;
import h.c0.e.contacts.UserSession;

/**
 * Brings the user's own profile from the REST server (app/fetchProfileInfo, as the contact details
 * fetch a colleague's): name, e-mail, alternative e-mail, title, role and call direction into the
 * stored session, the numbers and working hours into the database (ReinitTask), then tells the
 * listener.
 */
public class ProfileSyncApi {

    public static ProfileSyncApi access;
    /** Read by ReinitTask; no sync step changes it yet. */
    public static int syncState = 0;

    /**
     * synchronized, so two threads calling at once cannot each create an instance.
     */
    public static synchronized ProfileSyncApi getAccess() {
        if (access == null) {
            access = new ProfileSyncApi();
        }
        return access;
    }

    public void syncProfile(final ProfileSyncListener listener) {
        HashMap<String, String> header = new HashMap<>();
        header.put("x-auth-token", UserSession.getToken());
        // The account id sits between the endpoint and a trailing /1, and the token travels in the
        // x-auth-token header, so both must already be in UserSession before a sync starts.
        ApiClient client = new ApiClient("app/fetchProfileInfo/" + UserSession.getAccountId() + "/1", null, header, 1);
        client.getJsonWithRetry(0, AppContextHolder.getInstance().context, new JsonResponseCallback() {
            @Override
            public void onJSONResponseFailed(String message) {
                // A network failure gives the same callback as a bad reply, so the listener cannot
                // tell the two apart.
                listener.onProfileSyncFailed();
            }

            @Override
            public void onJSONResponseSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // A reply counts as good only when status is true and data is an object, e.g.
                // {"status":true,"data":{...}}; {"status":false} or a reply without data both
                // fail.
                if (!response.optBoolean("status") || data == null) {
                    listener.onProfileSyncFailed();
                    return;
                }
                // optString and optInt give an empty string or 0 for an absent field, so a field
                // the server leaves out overwrites the stored value instead of keeping it.
                UserSession.putString(UserSession.KEY_FULL_NAME, data.optString("name"));
                UserSession.putString(UserSession.KEY_EMAIL, data.optString("emailID"));
                UserSession.putString(UserSession.KEY_ALTERNATE_EMAIL, data.optString("altEmailID"));
                UserSession.putString(UserSession.KEY_DESIGNATION, data.optString("title"));
                UserSession.putInt(UserSession.KEY_ROLE_ID, data.optInt("role"));
                UserSession.putInt(UserSession.KEY_CALL_TYPE, data.optInt("callType"));
                Gson gson = new Gson();
                // A missing array becomes the text "null", which Gson parses to null; the next
                // step swaps in an empty list, so ReinitTask always receives two lists.
                ArrayList<UserNumber> numbers = gson.fromJson(String.valueOf(data.optJSONArray("contactNumbers")), new TypeToken<ArrayList<UserNumber>>() {}.getType());
                ArrayList<WorkingTime> workingTimes = gson.fromJson(String.valueOf(data.optJSONArray("workingTimes")), new TypeToken<ArrayList<WorkingTime>>() {}.getType());
                // ReinitTask is only queued here and runs later on the Executor thread, so the
                // listener hears of success before the numbers and working hours are written.
                Executor.ex(new ReinitTask(numbers == null ? new ArrayList<>() : numbers, workingTimes == null ? new ArrayList<>() : workingTimes));
                listener.onProfileSyncSuccessful();
            }
        });
    }
}
