package app.network.auth;

import com.android.volley.VolleyError;

/**
 * Error listener for login. It passes the Volley error text straight to the callback.
 */
public final class FailureErrorListener implements h.e.c.k_2.a {

    public final JsonResponseCallback callback;

    public FailureErrorListener(JsonResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(VolleyError error) {
        callback.onJSONResponseFailed(error.toString());
    }

}
