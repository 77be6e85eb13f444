package app.contacts.upload;

import com.android.volley.VolleyError;

import app.dialer.ui.DialerConstants;
import app.network.auth.JsonResponseCallback;
import h.e.c.k_2;

public final class UploadErrorListener implements k_2.a {
    public final JsonResponseCallback callback;
    public UploadErrorListener(final JsonResponseCallback callback) {
        this.callback = callback;
    }
    @Override
    public final void a(VolleyError error) {
        final JsonResponseCallback callback = this.callback;

        if (error.networkResponse != null && error.networkResponse.a != null) {
            new String(error.networkResponse.a);
            int logLevel = DialerConstants.LOG_LEVEL;
        }
        callback.onJSONResponseFailed(error.toString());

        error.toString();
        error.hashCode();
        int logLevel = DialerConstants.LOG_LEVEL;
    }
}
