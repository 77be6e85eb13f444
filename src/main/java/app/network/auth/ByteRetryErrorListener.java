/*
 * Handles a failed upload. When the error response body is JSON whose "status" field is 401, it
 * logs in again. TokenRefreshTokenCallback then repeats the upload with the same file path and
 * retryCount + 1. Any other status, a body that is not JSON, or an error with no response body is
 * reported to the ByteResponseCallback as error.toString().
 */
package app.network.auth;

import android.content.Context;

import com.android.volley.VolleyError;

import app.dialer.ui.DialerConstants;

import org.json.JSONException;
import org.json.JSONObject;

public final class ByteRetryErrorListener implements com.android.volley.Response.ErrorListener {

    public final ApiClient apiClient;
    public final Context context;
    public final int retryCount;
    public final ByteResponseCallback callback;
    public final String filePath;

    public ByteRetryErrorListener(ApiClient apiClient, Context context, int retryCount, String filePath, ByteResponseCallback callback) {
        this.apiClient = apiClient;
        this.context = context;
        this.retryCount = retryCount;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiClient apiClient = (this.apiClient);
        Context context = (this.context);
        int retryCount = (this.retryCount);
        String filePath = (this.filePath);
        final ByteResponseCallback callback = (this.callback);

        String body;
        //get response body and parse with appropriate encoding
        if (error.networkResponse != null && error.networkResponse.data != null) {
            // The 401 is read from the JSON "status" field of the body, not from the HTTP status
            // code. A body like {"status":401} triggers login, while {"status":500} or a body
            // without "status" reports failure.
            body = new String(error.networkResponse.data);
            try {
                JSONObject obj = new JSONObject(body);
                if (obj.has("status") && obj.getInt("status") == 401) {
                    apiClient.login(context, new TokenRefreshTokenCallback(apiClient, retryCount, context, filePath, callback));
                } else {
                    callback.onResponseFailed(error.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponseFailed(error.toString());
            }
        } else {
            callback.onResponseFailed(error.toString());
        }
        error.toString();
        Integer y = error.hashCode();
        int defaultIndex = DialerConstants.DEFAULT_INDEX;
    }

}
