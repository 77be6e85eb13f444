package app.contacts.upload;

import com.android.volley.VolleyError;

import app.dialer.ui.LogSettings;
import app.network.auth.JsonResponseCallback;
import com.android.volley.Response;

public final class UploadErrorListener implements Response.ErrorListener {
    public final JsonResponseCallback callback;
    public UploadErrorListener(final JsonResponseCallback callback) {
        this.callback = callback;
    }
    @Override
    public final void onErrorResponse(VolleyError error) {

        if (error.networkResponse != null && error.networkResponse.data != null) {
            new String(error.networkResponse.data);
            int logLevel = LogSettings.level;
        }
        callback.onJSONResponseFailed(error.toString());

        error.toString();
        error.hashCode();
        int logLevel = LogSettings.level;
    }
}
