/*
 * Runnable that reports a caught exception to a result callback by passing the exception's
 * toString() text to onFailed, so the report can be posted to another thread.
 */
package app.account;

import app.callback.result.ResultCallback;

public final class FailureNotifier implements Runnable {

    public final Exception e;
    public final ResultCallback callback;

    public FailureNotifier(ResultCallback callback, Exception e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public final void run() {
        callback.onFailed(e.toString());
    }
}
