/*
 * Reports any error from postJsonBody to the JsonResponseCallback as error.toString().
 */
package app.network.auth;

import com.android.volley.VolleyError;

import app.dialer.ui.DialerConstants;

public final class PlainErrorListener implements com.android.volley.Response.ErrorListener {

    public final ApiClient apiClient;
    public final JsonResponseCallback callback;

    public PlainErrorListener(ApiClient apiClient, JsonResponseCallback callback) {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiClient apiClient = (this.apiClient);
        final JsonResponseCallback callback = (this.callback);
        // No 401 check is made here, so requests sent through postJsonBody never refresh the
        // token.
        callback.onJSONResponseFailed(error.toString());
        error.toString();
        Integer y = error.hashCode();
        int defaultIndex = DialerConstants.DEFAULT_INDEX;
    }

}
