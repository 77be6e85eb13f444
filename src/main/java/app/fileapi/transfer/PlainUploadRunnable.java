/*
 * Runnable that starts an upload through the shared FileApiManager.requestClient at attempt 0 with
 * the retry flag fixed to false. UploadRunnable is the variant that lets the caller set that flag.
 */
package app.fileapi.transfer;

import java.util.Map;

import app.upload.callback.TransferCallback;

public final class PlainUploadRunnable implements Runnable {
    public final String url;
    public final Map params;
    public final Map headers;
    public final Map extras;
    public final TransferCallback listener;

    public PlainUploadRunnable(String url, Map params, Map headers, Map extras, TransferCallback listener) {
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.extras = extras;
        this.listener = listener;
    }

    @Override
    public void run() {
        FileApiManager.requestClient.upload(url, params, headers, listener, 0, false);
    }
}
