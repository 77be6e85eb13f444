/*
 * Adapts an Ion string request to a FileCallback. A successful result is trimmed, optionally
 * decoded by RequestHelper.parseNonceResponse, trimmed again and passed to onSuccess. A
 * JSONException from decoding, or an error from the request itself, goes to onError instead.
 */
package app.fileapi.transfer;

import android.util.Log;

import org.json.JSONException;

import com.koushikdutta.async.future.FutureCallback;

public final class ResponseCallback implements FutureCallback {
    public final FileCallback task;
    /**
     * When true, the trimmed body goes through parseNonceResponse before it reaches onSuccess.
     */
    public final boolean decodeResponse;
    public ResponseCallback(boolean decodeResponse, FileCallback task) {
        this.decodeResponse = decodeResponse;
        this.task = task;
    }

    /*****
     * Invoked when the request has completed, either with a result or with an error
     */
    @Override
    public void onCompleted(Exception e, Object result) {

        if (e == null) {
            String response = ((String) result).trim();

            // The raw body is logged before decoding, so debug output shows exactly what the
            // server sent.
            if (RequestHelper.debug) {
                Log.i("IonRequest", response);
            }

            try {
                if (decodeResponse) {
                    response = RequestHelper.parseNonceResponse(response);
                }
                Log.i("IonRequest", "Ion Response :" + response.trim());
                task.onSuccess(response.trim());
            } catch (JSONException jsonException) {
                Log.i("IonRequest", "Request successful with response = " + response);
                task.onError(jsonException);
            }
        } else {
            Log.i("IonRequest", "String req error : ", e);
            task.onError(e);
        }
    }
}
