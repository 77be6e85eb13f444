package app.upload.callback;

import com.elvalio.api.fileApi.FileApiError;

/**
 * Like UploadCallback, but the upload's reply comes to onResponse; it is a distinct type, so an
 * implementation of one can't be passed as the other.
 */
public interface TransferCallback {

    void onProgress(int percentage);

    void onResponse(String response);

    void onError(FileApiError error);

}
