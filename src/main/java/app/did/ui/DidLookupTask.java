/*
 * Runs one request on a background thread and turns the reply into DidCallback calls on the main
 * thread. For a purchase, doInBackground returns a DID. For a list, it returns three parallel
 * string arrays (number, id, free minutes) and also fills the areas and types fields, which
 * onPostExecute passes on. Any exception gives a null result. A null result is still reported, as
 * a failed purchase or as an empty list, so the callback always gets an answer.
 */
package app.did.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.elvalio.itelmobiledialer.did.DID;
import com.elvalio.itelmobiledialer.service.DialerService;

import h.c0.e.contacts.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The numbers a user can buy, from the provider's server (DialerService.baseUrl):
 * action 2 lists the free DIDs of a country ("kloudtalk/api/getAvailableDIDNumber?countryName=..",
 * optionally narrowed by an area or a number type: "filter"; reply data[] of didID, didno,
 * freeMinutes, plus the areas[] and types[] to narrow by), answered through onDidIdsReceived and
 * onDidsLoaded; action 5 buys one ("kloudtalk/api/buyDIDNumber" with parentAccountID, didID and
 * countryName; the server charges the account and answers with the DID's expireDate), answered
 * through onDidReceived. The version is sent as "version".
 */
public class DidLookupTask extends AsyncTask<Void, Void, Object> {
    private static final String TAG = "DidLookupTask";

    public final int version;
    public final int action;
    public final String countryName;
    public final String filter;
    public final DID did;
    public final Context context;
    public final DidCallback callback;
    /**
     * Written in doInBackground and read in onPostExecute. They stay empty if the request fails
     * before the reply is parsed.
     */
    public String[] areas = new String[0];
    public String[] types = new String[0];

    public DidLookupTask(int version, int action, String countryName, Context context, DidCallback callback) {
        this(version, action, countryName, "", context, callback);
    }

    public DidLookupTask(int version, int action, String countryName, String filter, Context context, DidCallback callback) {
        this.version = version;
        this.action = action;
        this.countryName = countryName;
        this.filter = filter;
        this.did = null;
        this.context = context;
        this.callback = callback;
    }

    public DidLookupTask(int version, int action, DID did, Context context, String countryName, DidCallback callback) {
        this.version = version;
        this.action = action;
        this.countryName = countryName;
        this.filter = "";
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
            if (action == 5) {
                JSONObject reply = new JSONObject(DidUpdateTask.get(base + "kloudtalk/api/buyDIDNumber?parentAccountID="
                        + DidUpdateTask.encode(UserSession.getParentAccountId()) + "&didID=" + DidUpdateTask.encode(did.getDidID())
                        + "&countryName=" + DidUpdateTask.encode(countryName) + "&version=" + version));
                // A boolean "status" decides when present. Otherwise success means statusCode 0,
                // and with neither field the default of -1 means failure and a null result.
                if (!reply.optBoolean("status", reply.optInt("statusCode", -1) == 0)) {
                    return null;
                }
                long expireDate = reply.optLong("expireDate");
                // The bought DID belongs to the parent account, has no forwarding yet, and keeps
                // expireDate as text. An expireDate 3600000 ms ahead gives 3600 seconds left; a
                // past one gives 0.
                return new DID(did.getDidID(), UserSession.getParentAccountId(), did.getDidNumber(), "",
                        String.valueOf(expireDate), Math.max(0, (expireDate - System.currentTimeMillis()) / 1000));
            }
            JSONObject reply = new JSONObject(DidUpdateTask.get(base + "kloudtalk/api/getAvailableDIDNumber?countryName="
                    + DidUpdateTask.encode(countryName) + "&filter=" + DidUpdateTask.encode(filter) + "&version=" + version));
            JSONArray data = reply.optJSONArray("data");
            // A reply without data gives three empty arrays, not an error.
            int count = data == null ? 0 : data.length();
            String[][] lists = new String[3][count];
            for (int i = 0; i < count; i++) {
                JSONObject item = data.getJSONObject(i);
                lists[0][i] = item.optString("didno");
                lists[1][i] = item.optString("didID");
                lists[2][i] = item.optString("freeMinutes");
            }
            areas = toArray(reply.optJSONArray("areas"));
            types = toArray(reply.optJSONArray("types"));
            return lists;
        } catch (Exception e) {
            Log.e(TAG, "DID request " + action + " failed: " + e);
        }
        return null;
    }

    private static String[] toArray(JSONArray array) {
        // A missing array gives length 0, and every entry is read as a string.
        String[] values = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback == null) {
            return;
        }
        if (action == 5) {
            callback.onDidReceived((DID) result);
            return;
        }
        // A failed list request still reaches the callback as three empty arrays, so the list is
        // cleared and the progress bar hidden.
        String[][] lists = result == null ? new String[3][0] : (String[][]) result;
        int[] ids = new int[lists[1].length];
        for (int i = 0; i < ids.length; i++) {
            try {
                // Ids arrive as strings. One that is not an integer, such as "" from a missing
                // didID, becomes -1.
                ids[i] = Integer.parseInt(lists[1][i]);
            } catch (NumberFormatException e) {
                ids[i] = -1;
            }
        }
        // Only a whole-country list brings the areas and types to narrow by.
        if (callback instanceof DidListFragment && filter.isEmpty()) {
            ((DidListFragment) callback).setFilters(areas, types);
        }
        // Ids come before minutes: DidListFragment rebuilds its list in the first call and redraws
        // in the second.
        callback.onDidIdsReceived(lists[0], ids);
        callback.onDidsLoaded(lists[0], lists[2]);
    }
}
