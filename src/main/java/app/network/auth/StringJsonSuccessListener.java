/*
 * Parses getJsonWithRetry's text reply as JSON and passes it to the JsonResponseCallback.
 */
package app.network.auth;

import app.dialer.ui.DialerConstants;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringJsonSuccessListener implements com.android.volley.Response.Listener<String> {

    public final ApiClient apiClient;
    public final JsonResponseCallback callback;

    public StringJsonSuccessListener(ApiClient apiClient, JsonResponseCallback callback) {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        ApiClient apiClient = (this.apiClient);
        final JsonResponseCallback callback = (this.callback);
        int defaultIndex = DialerConstants.DEFAULT_INDEX;
        try {
            // If the reply is not valid JSON, the JSONException is caught and printed, and the
            // callback is never called.
            callback.onJSONResponseSuccess(new JSONObject(response));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
