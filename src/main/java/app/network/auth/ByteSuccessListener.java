/*
 * Hands a successful upload's raw response bytes to the ByteResponseCallback.
 */
package app.network.auth;

import app.dialer.ui.DialerConstants;

public final class ByteSuccessListener implements com.android.volley.Response.Listener<com.android.volley.NetworkResponse> {

    public final ApiClient apiClient;
    public final ByteResponseCallback callback;

    public ByteSuccessListener(ApiClient apiClient, ByteResponseCallback callback) {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    @Override
    public final void onResponse(com.android.volley.NetworkResponse response) {
        ApiClient apiClient = (this.apiClient);
        final ByteResponseCallback callback = (this.callback);
        String x = new String(response.data);
        int defaultIndex = DialerConstants.DEFAULT_INDEX;
        try {
            // The bytes are passed on unchanged. Any exception thrown by the callback is caught
            // and printed here instead of reaching Volley's delivery code.
            callback.onResponseSuccess(response.data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
