/*
 * Runnable that starts a download for one request at attempt 0 and routes any exception to the
 * request's own FileCallback.
 */
package app.fileapi.transfer;

import android.util.Log;

public final class DownloadRequestRunnable implements Runnable {
    public final RequestDispatchThread worker;
    public final UploadRequest requestParam;

    public DownloadRequestRunnable(RequestDispatchThread worker, UploadRequest requestParam) {
        this.worker = worker;
        this.requestParam = requestParam;
    }

    @Override
    public void run() {
        if (FileApiManager.debug) {
            Log.i("FileApi", "UploadDownloadThread: makeDownloadRequest() requestParam: \n" + requestParam);
        }

        try {
            RequestHelper.downloadFile(requestParam, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are reported only when both the request and its callback are non-null;
            // otherwise the printed stack trace is all that remains.
            if (requestParam != null) {
                FileCallback callback = requestParam.callback;
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }
    }
}
