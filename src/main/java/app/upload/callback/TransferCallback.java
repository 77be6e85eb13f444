package app.upload.callback;

import com.elvalio.api.fileApi.FileApiError;

/**
 * This has the same methods as UploadCallback but is a distinct type, so an implementation of one
 * can't be passed as the other.
 */
public interface TransferCallback {

    void onProgress(int percentage);

    void onComplete(String fileUrl);

    void onError(FileApiError error);

}
