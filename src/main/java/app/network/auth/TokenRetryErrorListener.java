/*
 * Handles a failed getJsonWithRetry request. A JSON error body whose "status" is 401 starts a
 * login with a TokenRefreshCallback, which repeats the request. Every other case reports
 * error.toString() to the callback.
 */
package app.network.auth;

import android.content.Context;

import com.android.volley.VolleyError;

import app.dialer.ui.DialerConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom VolleyError Listener to handle 401 and refresh the auth key
 */
public final class TokenRetryErrorListener implements com.android.volley.Response.ErrorListener {

    public final ApiClient apiClient;
    public final Context context;
    public final int retryCount;
    public final JsonResponseCallback callback;

    public TokenRetryErrorListener(ApiClient apiClient, Context context, int retryCount, JsonResponseCallback callback) {
        this.apiClient = apiClient;
        this.context = context;
        this.retryCount = retryCount;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiClient apiClient = (this.apiClient);
        Context context = (this.context);
        int retryCount = (this.retryCount);
        final JsonResponseCallback callback = (this.callback);

        String body;
        //get response body and parse with appropriate encoding
        if (error.networkResponse != null && error.networkResponse.data != null) {
            body = new String(error.networkResponse.data);
            try {
                JSONObject obj = new JSONObject(body);
                // Only the body's "status" field is checked. An HTTP 401 whose body lacks that
                // field, or is not JSON, is reported as a failure without a login.
                if (obj.has("status") && obj.getInt("status") == 401) {
                    apiClient.login(context, new TokenRefreshCallback(apiClient, retryCount, context, callback));
                } else {
                    callback.onJSONResponseFailed(error.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onJSONResponseFailed(error.toString());
            }
        } else {
            callback.onJSONResponseFailed(error.toString());
        }
        error.toString();
        int defaultIndex = DialerConstants.DEFAULT_INDEX;
    }

}
