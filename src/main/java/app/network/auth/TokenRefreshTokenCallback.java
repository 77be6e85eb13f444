/*
 * Runs after a login started by ByteRetryErrorListener. On success it uploads the same file again
 * with retryCount + 1. If the login fails, it reports a fixed message to the ByteResponseCallback.
 */
package app.network.auth;

import android.content.Context;

import org.json.JSONObject;

public class TokenRefreshTokenCallback implements JsonResponseCallback {

    public final ApiClient apiClient;
    public final int retryCount;
    public final Context context;
    public final ByteResponseCallback callback;
    public final String filePath;

    public TokenRefreshTokenCallback(ApiClient apiClient, int retryCount, Context context, String filePath, ByteResponseCallback callback) {
        this.apiClient = apiClient;
        this.retryCount = retryCount;
        this.context = context;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void onJSONResponseSuccess(JSONObject jsonResponse) {
        // The upload is rebuilt from filePath, so the file is read from disk again. A call with
        // retryCount 2 returns without uploading.
        apiClient.uploadFileWithRetry(retryCount + 1, context, filePath, callback);
    }

    @Override
    public void onJSONResponseFailed(String failedResult) {
        callback.onResponseFailed("token could not be refreshed");
    }
}
