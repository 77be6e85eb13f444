package app.upload.callback;

/**
 * The listener of a download from the file server (ApiConfig.DownloadRequest.download): progress
 * in percent, then the saved file's path or the error, as for an upload.
 */
public interface FileDownloadCallback extends UploadCallback {
}
