/*
 * Runs after a login started by TokenRetryErrorListener. On success it calls getJsonWithRetry
 * again with retryCount + 1. If the login fails, it reports a fixed message.
 */
package app.network.auth;

import android.content.Context;

import org.json.JSONObject;

/**
 * Callback to handle refresh token confirmation.
 */
public class TokenRefreshCallback implements JsonResponseCallback {

    public final ApiClient apiClient;
    public final int retryCount;
    public final Context context;
    public final JsonResponseCallback callback;

    public TokenRefreshCallback(ApiClient apiClient, int retryCount, Context context, JsonResponseCallback callback) {
        this.apiClient = apiClient;
        this.retryCount = retryCount;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onJSONResponseSuccess(JSONObject jsonResponse) {
        // The retried call reads the token that TokenStringSuccessListener has just stored. At
        // retryCount 2 that call returns at once.
        apiClient.getJsonWithRetry(retryCount + 1, context, callback);
    }

    @Override
    public void onJSONResponseFailed(String failedResult) {
        callback.onJSONResponseFailed("token could not be refreshed");
    }
}
