/*
 * Holds a ResultCallback and an exception so the failure can be delivered on whichever thread
 * later runs it.
 */
package app.fileapi.transfer;

import app.callback.result.ResultCallback;

/**
 * Reports an exception's message to the listener.
 */
public final class ExceptionCallbackFailure implements Runnable {
    public final ResultCallback listener;
    public final Exception error;

    public ExceptionCallbackFailure(ResultCallback listener, Exception error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        // getMessage can return null, and onFailed then receives null.
        listener.onFailed(error.getMessage());
    }
}
