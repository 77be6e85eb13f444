/*
 * Delays reporting a JSONException: when run, its message goes to the ResultCallback's onFailed,
 * on whatever thread executes the runnable.
 */
package app.fileapi.transfer;

import org.json.JSONException;

import app.callback.result.ResultCallback;

public final class JsonCallbackFailure implements Runnable {
    public final ResultCallback listener;
    public final JSONException error;

    public JsonCallbackFailure(ResultCallback listener, JSONException error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onFailed(error.getMessage());
    }
}
