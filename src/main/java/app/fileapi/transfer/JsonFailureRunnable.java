/*
 * Captures a ResultCallback and a JSONException so a parse failure can be delivered later, on the
 * thread that runs this.
 */
package app.fileapi.transfer;

import org.json.JSONException;

import app.callback.result.ResultCallback;

/**
 * Reports a JSON error's message to the listener.
 */
public final class JsonFailureRunnable implements Runnable {
    public final ResultCallback listener;
    public final JSONException error;

    public JsonFailureRunnable(ResultCallback listener, JSONException error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        // Only the message is forwarded; the exception itself never reaches the listener.
        listener.onFailed(error.getMessage());
    }
}
