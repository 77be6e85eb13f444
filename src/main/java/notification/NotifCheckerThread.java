/*
 * Background loop that polls a notifications endpoint and triggers conference and call analytics
 * refreshes. fetchNotifications sends the account ids and the stored
 * lastBroadCastNotificationSyncTime, and hands each returned entry to Executor.ex as an
 * ExtractorBase. Once a successful, non-empty response has been processed, it stores the time
 * taken before sending as the new sync time. run() repeats the fetch, both refreshes and a sleep
 * until running is cleared.
 */
package notification;

import android.content.Context;
import android.util.Log;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.call_analytics.CallAnalyticsRefreshCallHock;
import com.elvalio.itelmobiledialer.conference.ConferenceDataRefreshHock;

import app.network.auth.ApiClient;
import app.network.auth.JsonResponseCallback;

import h.c0.e.contacts.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifCheckerThread extends Thread {
    /**
     * Read only at the top of each loop, so clearing it takes effect after the current sleep. An
     * interrupt during the sleep is caught, and the loop continues while running is still true.
     */
    public volatile boolean running = true;
    public Context context;

    public NotifCheckerThread(Context context) {
        this.context = context;
    }

    public final void fetchNotifications(Context context) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accountID", UserSession.getAccountId());
        jsonObject.put(
                "parentAccountID",
                UserSession.getParentAccountId()
        );
        // The stored time defaults to 0 when no sync has been saved yet.
        jsonObject.put(
                "lastSyncTime",
                UserSession.getLong("lastBroadCastNotificationSyncTime", 0L)
        );
        // Taken before the request is sent, and saved only after a non-empty successful response
        // has been handled.
        final long currentTime = System.currentTimeMillis();
        ApiClient apiClient = new ApiClient("getNotifications", jsonObject, null, 0);
        Log.i(
                "NotifCheckerThread",
                " Notification Request: " + jsonObject + " \nurl: " + ApiClient.getBaseUrl() + "getNotifications"
        );
        try {
            // Any exception thrown while posting is printed and not passed on.
            apiClient.postJsonBody(new JsonResponseCallback() {
                @Override
                public void onJSONResponseFailed(String str) {
                    Log.w("Dialer Service ", str);
                }

                @Override
                public void onJSONResponseSuccess(JSONObject response) throws JSONException {
                    Log.i("NotifCheckerThread", response.toString());
                    // A false status or an empty data array leaves the sync time unchanged, so the
                    // next poll sends the same lastSyncTime.
                    if (response.getBoolean("status")) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each entry must have all six fields. A missing one makes
                                // getString, getLong or getInt throw; entries already handed over
                                // stay submitted, and the sync time is not saved.
                                JSONObject dataObject = (JSONObject) jsonArray.get(i);
                                String parentAccountID = dataObject.getString("parentAccountID");
                                String accountID = dataObject.getString("accountID");
                                String message = dataObject.getString("notification");
                                long time = dataObject.getLong("notificationTime");
                                String subject = dataObject.getString("subject");
                                int id = dataObject.getInt("id");
                                Executor.ex(
                                        new ExtractorBase(
                                                id,
                                                parentAccountID,
                                                accountID,
                                                message,
                                                time,
                                                subject
                                        )
                                );
                            }
                            UserSession.putLong(
                                    "lastBroadCastNotificationSyncTime",
                                    currentTime
                            );
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Polls for new notifications and refreshes conference and call analytics data once a minute
    @Override
    public void run() {
        while (running) {
            try {
                // An exception from any step skips the rest, including the sleep, so the next
                // iteration starts at once.
                fetchNotifications(context);
                ConferenceDataRefreshHock.Companion.callConferenceDataRefresh();
                CallAnalyticsRefreshCallHock.Companion.doCallAnalyticsRefresh();
                Thread.sleep(60000L);
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
