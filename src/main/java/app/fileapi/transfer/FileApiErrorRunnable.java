/*
 * Wraps an exception's message in a FileApiError and hands it to the TransferCallback's onError
 * when the runnable is executed.
 */
package app.fileapi.transfer;

import com.elvalio.api.fileApi.FileApiError;

import app.upload.callback.TransferCallback;

public final class FileApiErrorRunnable implements Runnable {
    public final TransferCallback listener;
    public final Exception error;

    public FileApiErrorRunnable(TransferCallback listener, Exception error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onError(new FileApiError(error.getMessage()));
    }
}
