/*
 * Runnable that maps an upload status onto a DownloadCallback, where 0 means success and anything
 * else means failure.
 */
package app.transfer.callbacks;

import app.imagecache.DownloadCallback;
import app.util.text.TextHelper;

public final class UploadResponseTask implements Runnable {
    public final int status;
    public final DownloadCallback listener;
    public final String response;

    @Override
    public void run() {
        if (status == 0) {
            listener.onSuccess();
        } else {
            // The raw server response is appended to the fixed label, so the failure carries the
            // server's reply.
            listener.onFailure(new Exception(TextHelper.concatStrings("Upload error with response :", response)));
        }
    }

    public UploadResponseTask(int status, DownloadCallback listener, String response) {
        this.status = status;
        this.listener = listener;
        this.response = response;
    }
}
