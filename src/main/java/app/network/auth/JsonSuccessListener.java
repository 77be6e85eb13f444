/*
 * Passes postJsonBody's parsed JSON reply unchanged to the JsonResponseCallback.
 */
package app.network.auth;

import app.dialer.ui.DialerConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom Success Listener to handle successful responses
 */
public final class JsonSuccessListener implements com.android.volley.Response.Listener<JSONObject> {

    public final ApiClient apiClient;
    public final JsonResponseCallback callback;

    public JsonSuccessListener(ApiClient apiClient, JsonResponseCallback callback) {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        ApiClient apiClient = (this.apiClient);
        final JsonResponseCallback callback = (this.callback);
        response.toString();
        int defaultIndex = DialerConstants.DEFAULT_INDEX;
        try {
            // A JSONException thrown by the callback while it reads the response is caught and
            // printed. No failure is reported for it.
            callback.onJSONResponseSuccess(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
