/*
 * Sends a fixed failure text to a ResultCallback. Both nonce listeners post it to the main looper
 * when the fetched nonce is null.
 */
package app.fileapi.transfer;

import app.callback.result.ResultCallback;

/**
 * Reports that no nonce could be fetched.
 */
public final class NonceNullRunnable implements Runnable {
    public final ResultCallback listener;

    public NonceNullRunnable(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onFailed("Nonce cannot be fetched. Nonce is null");
    }
}
