/*
 * Runnable that starts one download per destination file. It claims the file in the shared
 * downloadingFiles list and builds the full URL. After a half-second pause it prepares the form
 * data and wraps the listener in a DownloadRequest callback. It then runs
 * RequestHelper.downloadFile on its own thread, which blocks through the nonce fetch, any retries
 * and the file write.
 */
package app.fileapi.transfer;

import com.elvalio.api.fileApi.types.RequestType;

import app.upload.callback.UploadCallback;

import java.io.File;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DownloadTask implements Runnable {

    public final String path;
    public final File file;
    public final Map formData;
    public final Map files;
    public final UploadCallback listener;

    public DownloadTask(String path, File file, Map formData, Map files, UploadCallback listener) {
        this.path = path;
        this.file = file;
        this.formData = formData;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public final void run() {

        String path1 = path;
        File file1 = this.file;
        Map formData1 = formData;
        Map files1 = files;
        UploadCallback listener1 = listener;

        CopyOnWriteArrayList<File> downloadingFiles = ApiConfig.instance.downloadingFiles;

        // addIfAbsent returns false when another task already registered this file, so a duplicate
        // task ends here without touching the listener.
        if (downloadingFiles.addIfAbsent(file1)) {//Store download files
            StringBuilder stringBuilder = new StringBuilder();
            // baseUrl and path are joined with no separator, so path must carry any leading slash
            // it needs.
            String url = stringBuilder.append(ApiConfig.baseUrl).append(path1).toString();

            try {
                Thread.sleep(500L);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            ApiConfig.token = "";
            ApiConfig.addDefaultParams(formData1);

            DownloadRequest downloadRequest = new DownloadRequest(url, listener1, file1, path1, formData1, files1, 0);

            RequestType requestType = RequestType.DOWNLOAD;

            UploadRequest uploadRequest = new UploadRequest();
            uploadRequest.requestType = requestType;
            uploadRequest.formData = formData1;
            uploadRequest.destFile = file1;
            uploadRequest.uploadFiles = null;
            uploadRequest.url = url;
            uploadRequest.callback = downloadRequest;
            uploadRequest.retryable = false;

            // retryNo starts at 0; downloadFile retries itself until the count passes 5.
            RequestHelper.downloadFile(uploadRequest, 0);
        }
    }
}
