/*
 * Holds a callback and an exception until run, then gives the callback exception.toString() as the
 * reason, e.g. "java.net.SocketTimeoutException" when there is no message.
 */
package app.account;

import app.callback.result.ResultCallback;

/**
 * Reports the exception to the callback as a failure.
 */
public final class ForwardingFailureRunnable implements Runnable {

    public ForwardingFailureRunnable(ResultCallback callback, Exception exception) {
        super();
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.callback.onFailed(this.exception.toString());
    }

    public final ResultCallback callback;
    public final Exception exception;
}
