package app.fileapi.transfer;

import android.os.Handler;
import android.os.Looper;

import com.elvalio.api.fileApi.types.RequestType;

import app.upload.callback.TransferCallback;
import app.upload.callback.UploadCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The file server's side of the file API: the account's form fields and digest, and the two entry
 * points, DownloadRequest.download and UploadRequest.upload. Every request signs itself with a
 * fresh nonce: the password field is the MD5 of nonce + account + password.
 */
public class ApiConfig extends FileApiConfig {

    public static final ApiConfig instance = new ApiConfig();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean logEnabled;
    public static String token = "";

    /** Files being downloaded now; DownloadRequest takes each one off when it ends. */
    public final CopyOnWriteArrayList<File> downloadingFiles = new CopyOnWriteArrayList<>();

    public static void addDefaultParams(Map<String, String> formData) {
        if (formData != null && !formData.containsKey("user")) {
            formData.put("user", authAccount);
        }
    }

    /**
     * The fields that ask the file server for a nonce: the account with an empty nonce.
     */
    public static HashMap<String, String> getNonceParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user", authAccount);
        params.put("nonce", "");
        params.put("password", generatePassword(""));
        return params;
    }

    public static String generatePassword(String nonce) {
        return FileUploader.md5(nonce + authAccount + authPassword);
    }

    /**
     * Downloads from the file server into a file.
     */
    public static final class DownloadRequest {

        /**
         * Runs on the dispatch thread's download executor, one download at a time; the callback
         * hears of progress and the end on the main thread.
         */
        public static void download(String path, File file, HashMap<String, String> params,
                                    HashMap<String, String> nonceParams, UploadCallback callback) {
            DownloadTask task = new DownloadTask(path, file, params != null ? params : new HashMap<>(), nonceParams, callback);
            dispatchThread.downloadExecutor.execute(task);
        }
    }

    /**
     * Uploads files with form fields to the file server; this request is also the FileCallback
     * that hands the outcome to the TransferCallback on the main thread.
     */
    public static final class UploadRequest extends FileCallback {

        public final TransferCallback listener;

        public UploadRequest(TransferCallback listener) {
            this.listener = listener;
        }

        /**
         * Queues the upload for the dispatch thread. The reply (JSON text with "status" and the
         * stored "filename") goes to onResponse.
         */
        public static void upload(String path, HashMap<String, String> params, HashMap<String, File> files,
                                  HashMap<String, File> alternateFiles, TransferCallback callback) {
            app.fileapi.transfer.UploadRequest request = new app.fileapi.transfer.UploadRequest();
            request.requestType = RequestType.UPLOAD;
            request.url = FileUploader.urlOf(baseUrl, path);
            request.formData = params != null ? params : new HashMap<>();
            addDefaultParams(request.formData);
            request.uploadFiles = files;
            request.alternateFiles = alternateFiles;
            request.callback = new UploadRequest(callback);
            request.retryable = true;
            incomingQueue.offer(request);
        }

        @Override
        public void onSuccess(String response) {
            mainHandler.post(new ResponseRunnable(listener, response));
        }

        @Override
        public void onError(Exception e) {
            mainHandler.post(new FileApiErrorRunnable(listener, e));
        }

        @Override
        public void onProgress(int percent) {
            mainHandler.post(new ProgressRunnable(listener, percent));
        }
    }

    static final class ResponseRunnable implements Runnable {
        final TransferCallback listener;
        final String response;

        ResponseRunnable(TransferCallback listener, String response) {
            this.listener = listener;
            this.response = response;
        }

        @Override
        public void run() {
            listener.onResponse(response);
        }
    }

    static final class ProgressRunnable implements Runnable {
        final TransferCallback listener;
        final int percent;

        ProgressRunnable(TransferCallback listener, int percent) {
            this.listener = listener;
            this.percent = percent;
        }

        @Override
        public void run() {
            listener.onProgress(percent);
        }
    }
}
