/*
 * Runnable that hands a TransferCallback one FileApiError with a fixed message when run. The
 * attempt count in that text is literal, not computed.
 */
package app.fileapi.transfer;

import com.elvalio.api.fileApi.FileApiError;

import app.upload.callback.TransferCallback;

/**
 * Final fallback when retry attempts are exhausted.
 */
public final class RetryExhaustedRunnable implements Runnable {
    public final TransferCallback listener;

    public RetryExhaustedRunnable(TransferCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onError(new FileApiError("Upload failed after 5 try"));
    }
}
