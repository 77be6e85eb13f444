package app.fileapi.transfer;

import app.callback.result.ResultCallback;

/**
 * Tells the listener that the nonce could not be parsed.
 */
public final class NonceFailureTask implements Runnable {

    public final ResultCallback listener;

    public NonceFailureTask(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The message is always the same fixed text. A null listener makes run throw.
        listener.onFailed("Nonce cannot be parsed for some reason");
    }
}
