/*
 * Relays one download's outcome and progress from the worker thread to an UploadCallback on the
 * main thread. Each event is wrapped in a small Runnable posted to ApiConfig.mainHandler. Success
 * and error remove the file from the downloading list before posting, even when there is no
 * listener. Progress leaves the file listed.
 */
package app.fileapi.transfer;

import app.upload.callback.UploadCallback;

import java.io.File;
import java.util.Map;

/**
 * The FileCallback of one download (DownloadTask): passes the outcome to the listener on the main
 * thread and takes the file off ApiConfig's downloading list when the download ends, so the same
 * file can be fetched again later.
 */
public class DownloadRequest extends FileCallback {

    public final String url;
    public final UploadCallback listener;
    public final File file;
    public final String path;
    public final Map formData;
    public final Map nonceParams;
    public final int retryCount;

    /**
     * The address, fields and retry count are kept as given. The callbacks here read only listener
     * and file.
     */
    public DownloadRequest(String url, UploadCallback listener, File file, String path, Map formData,
                           Map nonceParams, int retryCount) {
        this.url = url;
        this.listener = listener;
        this.file = file;
        this.path = path;
        this.formData = formData;
        this.nonceParams = nonceParams;
        this.retryCount = retryCount;
    }

    @Override
    public void onSuccess(String filePath) {
        ApiConfig.instance.downloadingFiles.remove(file);
        if (listener != null) {
            ApiConfig.mainHandler.post(new CompleteRunnable(listener, filePath));
        }
    }

    @Override
    public void onError(Exception e) {
        // An error ends the download just as success does, so a failed file can be requested
        // again.
        ApiConfig.instance.downloadingFiles.remove(file);
        if (listener != null) {
            ApiConfig.mainHandler.post(new ErrorNotifyTask(listener, e));
        }
    }

    @Override
    public void onProgress(int percent) {
        if (listener != null) {
            ApiConfig.mainHandler.post(new ProgressRunnable(listener, percent));
        }
    }

    /**
     * Carries the saved file's path to onComplete on the main thread.
     */
    static final class CompleteRunnable implements Runnable {
        final UploadCallback listener;
        final String filePath;

        CompleteRunnable(UploadCallback listener, String filePath) {
            this.listener = listener;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            listener.onComplete(filePath);
        }
    }

    /**
     * Each progress update gets its own Runnable holding that percent, so a later update cannot
     * overwrite one still queued.
     */
    static final class ProgressRunnable implements Runnable {
        final UploadCallback listener;
        final int percent;

        ProgressRunnable(UploadCallback listener, int percent) {
            this.listener = listener;
            this.percent = percent;
        }

        @Override
        public void run() {
            listener.onProgress(percent);
        }
    }
}
