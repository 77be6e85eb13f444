/*
 * Handles a failed postJsonWithRetry request. A JSON error body whose "status" is 401 starts a
 * login with a RetryCallback, which reposts the request.
 */
package app.network.auth;

import android.content.Context;

import com.android.volley.VolleyError;

import app.dialer.ui.DialerConstants;

import org.json.JSONException;
import org.json.JSONObject;

public final class RetryErrorListener implements com.android.volley.Response.ErrorListener {
    public final ApiClient apiClient;
    public final Context context;
    public final int retryCount;
    public final JsonResponseCallback callback;

    public RetryErrorListener(ApiClient apiClient, Context context, int retryCount, JsonResponseCallback callback) {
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

        String body;

        if (error.networkResponse != null && error.networkResponse.data != null) {
            body = new String(error.networkResponse.data);
            try {
                JSONObject obj = new JSONObject(body);
                if (obj.has("status") && obj.getInt("status") == 401) {
                    apiClient.login(context, new RetryCallback(apiClient, retryCount, context, callback));
                } else {
                    // Unlike the other retry listeners, a non-401 JSON error passes the raw
                    // response body to the callback. A body that is not JSON passes the parser's
                    // message instead.
                    callback.onJSONResponseFailed(body);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onJSONResponseFailed(e.getMessage());
            }
        } else {
            callback.onJSONResponseFailed(error.toString());
        }
        error.toString();
        Integer y = error.hashCode();
        int defaultIndex = DialerConstants.DEFAULT_INDEX;
    }
}
