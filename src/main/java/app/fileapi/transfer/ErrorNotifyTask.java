/*
 * Runnable that hands a stored exception to an upload listener as a FileApiError built from the
 * exception's message, so the error reaches the listener on whichever thread runs the task.
 */
package app.fileapi.transfer;

import com.elvalio.api.fileApi.FileApiError;

import app.upload.callback.UploadCallback;

public final class ErrorNotifyTask implements Runnable {

    public final UploadCallback listener;
    public final Exception exception;

    public ErrorNotifyTask(UploadCallback listener, Exception exception) {
        this.listener = listener;
        this.exception = exception;
    }

    @Override
    public final void run() {
        listener.onError(new FileApiError(exception.getMessage()));
    }
}
