/*
 * Handles the nonce reply, the second step of a recharge-history request. It reads the nonce,
 * builds credentials from it and the session, and issues the history request. The history result
 * goes straight to the wrapped callback.
 */
package app.transfer.callbacks;

import app.callback.result.ResultCallback;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppUtils;
import app.dialer.ui.DialerConstants;
import app.fileapi.transfer.ApiClient;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeHistoryCallback implements ResultCallback {

    /**
     * Receives the history response; this class itself only consumes the nonce reply.
     */
    public final ResultCallback callback;

    public RechargeHistoryCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(String message) {
        int index = DialerConstants.DEFAULT_INDEX;
    }

    @Override
    public void onSuccess(String str) {
        // The nonce is read from the first element of a JSON array; if parsing fails it stays null
        // and the request is still sent.
        String nonce = null;

        try {
            JSONArray jsonArray = new JSONArray(str);
            JSONObject obj = jsonArray.getJSONObject(0);
            nonce = obj.getString("nonce");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("user", UserSession.getUsername());
        params.put("nonce", nonce);
        params.put("requestType", "BOTH");

        // The password field carries AppUtils.md5OfJoined over the nonce, username and password,
        // not the plain password.
        String md5Pass = AppUtils.md5OfJoined(nonce, UserSession.getUsername(), UserSession.getPassword());
        params.put("password", md5Pass);
        ApiClient.getInstance().request("/api/rechargeHistoryAPINew.jsp", params, callback, false);
    }
}
