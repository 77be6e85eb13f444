/*
 * Handles a login reply. When it contains a data object, the token inside is stored in
 * UserSession, and then the callback receives the parsed reply.
 */
package app.network.auth;

import app.dialer.ui.DialerConstants;
import h.c0.e.contacts.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenStringSuccessListener implements com.android.volley.Response.Listener<String> {

    public final ApiClient apiClient;
    public final JsonResponseCallback callback;

    public TokenStringSuccessListener(ApiClient apiClient, JsonResponseCallback callback) {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        ApiClient apiClient = (this.apiClient);
        final JsonResponseCallback callback = (this.callback);
        int defaultIndex = DialerConstants.DEFAULT_INDEX;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // {"data":{"token":"t1"}} stores "t1". A reply without "data" stores nothing but still
            // calls the callback. A "data" object without "token", or a reply that is not JSON,
            // throws JSONException. In that case nothing is stored and the callback is not called.
            if (jsonObject.has("data")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String token = dataObject.getString("token");

                UserSession.setToken(token);
            }
            // The callback gets a fresh parse of the whole reply, and the token has already been
            // stored when it runs.
            callback.onJSONResponseSuccess(new JSONObject(response));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
