/*
 * Reports any Volley error from the login request to the callback as error.toString().
 */
package app.network.auth;

import com.android.volley.VolleyError;

public final class FailureErrorListener implements com.android.volley.Response.ErrorListener {

    public final JsonResponseCallback callback;

    public FailureErrorListener(JsonResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // No response body is inspected, so a failed login never triggers another login.
        callback.onJSONResponseFailed(error.toString());
    }

}
