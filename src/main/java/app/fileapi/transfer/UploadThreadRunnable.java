/*
 * Runs one upload request. For retryable requests it first has the worker generate an image hash,
 * then uploads at attempt 0 using the worker's medianLocationAware setting. Any exception goes to
 * the request's FileCallback.
 */
package app.fileapi.transfer;

import android.util.Log;

public final class UploadThreadRunnable implements Runnable {
    public final RequestDispatchThread worker;
    public final UploadRequest requestParam;

    public UploadThreadRunnable(RequestDispatchThread worker, UploadRequest requestParam) {
        this.worker = worker;
        this.requestParam = requestParam;
    }

    @Override
    public void run() {

        try {

            if (FileApiManager.debug) {
                Log.i("FileApi", "UploadDownloadThread: makeUploadRequest() requestParam: \n" + requestParam);
            }

            // The hash step finishes before uploadFile is called, so the upload starts only after
            // it returns.
            if (requestParam.retryable) {
                worker.generateImageHash(requestParam);
            }

            com.google.api.client.util.Preconditions.checkNotNull(requestParam.toString());

            RequestHelper.uploadFile(requestParam, worker.config.medianLocationAware, 0);

        } catch (Exception e) {
            e.printStackTrace();
            // A null request has already thrown at the retryable check, and in that case no
            // callback is told.
            if (requestParam != null) {
                FileCallback callback = requestParam.callback;
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }
    }
}
