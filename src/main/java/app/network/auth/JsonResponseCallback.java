/*
 * Receives a parsed JSON response or a failure message. The success method may throw
 * JSONException, and each listener that calls it catches that.
 */
package app.network.auth;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonResponseCallback {
    void onJSONResponseSuccess(JSONObject jsonResponse) throws JSONException;

    void onJSONResponseFailed(String failedResult);
}
