/*
 * Runs after a login started by RetryErrorListener. On success it calls postJsonWithRetry again
 * with retryCount + 1.
 */
package app.network.auth;

import android.content.Context;

import org.json.JSONObject;

public class RetryCallback implements JsonResponseCallback {
    public final ApiClient apiClient;
    public final int retryCount;
    public final Context context;
    public final JsonResponseCallback callback;

    public RetryCallback(ApiClient apiClient, int retryCount, Context context, JsonResponseCallback callback) {
        this.apiClient = apiClient;
        this.retryCount = retryCount;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onJSONResponseFailed(String failedResult) {
        // The login's own failure text is replaced by a fixed message for the original caller.
        this.callback.onJSONResponseFailed("token could not be refreshed");
    }

    @Override
    public void onJSONResponseSuccess(JSONObject jsonResponse) {
        // At retryCount + 1 = 2, postJsonWithRetry returns at once, which ends the loop.
        this.apiClient.postJsonWithRetry(this.retryCount + 1, this.context, this.callback);
    }
}
