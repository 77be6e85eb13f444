/*
 * Runs one DID request off the main thread and hands the outcome to a DidCallback on the main
 * thread. doInBackground builds a GET address from DialerService.baseUrl, reads the JSON reply and
 * returns a result that depends on the action: a DID list, the new forwarding number or the
 * released DID. Any exception is logged and becomes null. onPostExecute chooses the callback
 * method by the same action code, so the action fixes both the request and how its result is cast.
 */
package app.did.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.did.DID;
import com.elvalio.itelmobiledialer.service.DialerService;

import h.c0.e.contacts.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The user's DID requests to the provider's server (DialerService.baseUrl):
 * action 1 lists the user's DIDs ("kloudtalk/api/getAssignedDIDNumber?parentAccountID=..", the
 * list the caller-ID screen reads: data[] of didID, didno, countryName, expireDate, isDeleted,
 * forwardedNumber), action 3 sets the number a DID forwards to ("kloudtalk/api/updateDIDForwarding"
 * with didID and forwardedNumber; an empty number turns forwarding off), action 4 releases a DID
 * ("kloudtalk/api/releaseDID" with didID) and drops it from the database. The version is sent as
 * "version".
 */
public class DidUpdateTask extends AsyncTask<Void, Void, Object> {
    private static final String TAG = "DidUpdateTask";

    public final int version;
    public final int action;
    public final String number;
    public final DID did;
    public final Context context;
    public final DidCallback callback;

    /**
     * Meant for the list request. did stays null here, so an action 3 or 4 task built this way
     * returns null without sending anything.
     */
    public DidUpdateTask(int version, int action, String number, Context context, DidCallback callback) {
        this.version = version;
        this.action = action;
        this.number = number;
        this.did = null;
        this.context = context;
        this.callback = callback;
    }

    public DidUpdateTask(int version, int action, DID did, Context context, DidCallback callback) {
        this.version = version;
        this.action = action;
        // A null DID gives an empty number instead of null. The requests read the DID itself, not
        // this field.
        this.number = did == null ? "" : did.getDidNumber();
        this.did = did;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            String base = DialerService.baseUrl == null ? "" : DialerService.baseUrl;
            if (!base.isEmpty() && !base.endsWith("/")) {
                base = base + "/";
            }
            if (action == 1) {
                JSONObject reply = new JSONObject(get(base + "kloudtalk/api/getAssignedDIDNumber?parentAccountID="
                        + encode(UserSession.getParentAccountId()) + "&version=" + version));
                ArrayList<DID> dids = new ArrayList<>();
                JSONArray data = reply.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    // Deleted entries are skipped, so they never reach the callback.
                    if (item.optBoolean("isDeleted")) {
                        continue;
                    }
                    long expireDate = item.optLong("expireDate");
                    // expireDate is compared with System.currentTimeMillis, so it is read as
                    // milliseconds. The time left is in seconds and never goes below 0: an expiry
                    // 90,000 ms away gives 90, and a past one gives 0.
                    dids.add(new DID(item.optString("didID"), UserSession.getParentAccountId(), item.optString("didno"),
                            item.optString("forwardedNumber"), String.valueOf(expireDate),
                            Math.max(0, (expireDate - System.currentTimeMillis()) / 1000)));
                }
                return dids;
            }
            // Both forwarding and release need the DID's id. Without a DID no request is made.
            if (did == null) {
                return null;
            }
            if (action == 3) {
                JSONObject reply = new JSONObject(get(base + "kloudtalk/api/updateDIDForwarding?didID=" + encode(did.getDidID())
                        + "&forwardedNumber=" + encode(did.getForwardedNumber()) + "&version=" + version));
                // Success is the boolean "status". When that is absent, success means "statusCode"
                // is 0, and a missing code counts as -1. The number comes from the DID, so the
                // caller sets it there first.
                return reply.optBoolean("status", reply.optInt("statusCode", -1) == 0) ? did.getForwardedNumber() : null;
            }
            if (action == 4) {
                JSONObject reply = new JSONObject(get(base + "kloudtalk/api/releaseDID?didID=" + encode(did.getDidID())
                        + "&version=" + version));
                if (reply.optBoolean("status", reply.optInt("statusCode", -1) == 0)) {
                    // The database entry is removed only after the server confirms the release.
                    Executor.ex(new DidEntryRemover(this));
                    return did;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "DID request " + action + " failed: " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback == null) {
            return;
        }
        if (action == 1) {
            // A failed request reports null, so the stored DIDs are kept.
            callback.onDidsReceived((ArrayList<DID>) result);
        } else if (action == 3) {
            // A refused update reports the number the DID still forwards to: none.
            callback.onForwardingUpdated(result == null ? "" : (String) result);
        } else if (action == 4 && result != null) {
            callback.onDidChanged((DID) result);
        }
    }

    static String encode(String value) throws java.io.UnsupportedEncodingException {
        // A null value is sent as an empty parameter, not as the text "null".
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    /**
     * Blocking GET with 15-second connect and read timeouts. Lines are joined without separators,
     * which leaves JSON intact. The connection is released even when reading throws.
     */
    static String get(String url) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            return text.toString();
        } finally {
            connection.disconnect();
        }
    }
}
