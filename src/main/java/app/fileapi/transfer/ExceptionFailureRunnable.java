/*
 * Keeps a ResultCallback and an exception until run, so the failure reaches the listener on the
 * thread that executes it.
 */
package app.fileapi.transfer;

import app.callback.result.ResultCallback;

/**
 * Reports an exception's message to the listener.
 */
public final class ExceptionFailureRunnable implements Runnable {
    public final ResultCallback listener;
    public final Exception error;

    public ExceptionFailureRunnable(ResultCallback listener, Exception error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        // A null message from getMessage is passed through as it is.
        listener.onFailed(error.getMessage());
    }
}
