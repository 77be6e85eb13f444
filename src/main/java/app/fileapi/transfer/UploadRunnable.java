/*
 * Runnable that starts an upload through the shared FileApiManager.requestClient at attempt 0 and
 * lets its creator choose whether retries are allowed. PlainUploadRunnable makes the same call
 * with that flag fixed to false.
 */
package app.fileapi.transfer;

import java.util.Map;

import app.upload.callback.TransferCallback;

public final class UploadRunnable implements Runnable {
    public final String url;
    public final Map params;
    public final Map headers;
    public final Map extras;
    public final TransferCallback listener;
    /**
     * Passed as the final argument of upload.
     */
    public final boolean retryEnabled;

    public UploadRunnable(String url, Map params, Map headers, Map extras, TransferCallback listener, boolean retryEnabled) {
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.extras = extras;
        this.listener = listener;
        this.retryEnabled = retryEnabled;
    }

    @Override
    public void run() {
        FileApiManager.requestClient.upload(url, params, headers, listener, 0, retryEnabled);
    }
}
