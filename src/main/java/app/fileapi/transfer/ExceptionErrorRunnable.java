/*
 * Runnable that reports an exception to a TransferCallback as a FileApiError built from the
 * exception's message, on whichever thread runs it.
 */
package app.fileapi.transfer;

import com.elvalio.api.fileApi.FileApiError;

import app.upload.callback.TransferCallback;

public final class ExceptionErrorRunnable implements Runnable {
    public final TransferCallback listener;
    public final Exception error;

    public ExceptionErrorRunnable(TransferCallback listener, Exception error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onError(new FileApiError(error.getMessage()));
    }
}
