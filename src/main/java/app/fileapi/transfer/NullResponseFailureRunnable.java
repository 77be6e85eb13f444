/*
 * Runnable that fails a ResultCallback with one fixed message when run, for requests that came
 * back without a response.
 */
package app.fileapi.transfer;

import app.callback.result.ResultCallback;

/**
 * Reports a missing response to the listener.
 */
public final class NullResponseFailureRunnable implements Runnable {
    public final ResultCallback listener;

    public NullResponseFailureRunnable(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onFailed("Got Null Response");
    }
}
