/*
 * Callback for progress percentages, a string on completion, or a FileApiError on failure.
 */
package app.upload.callback;

import com.elvalio.api.fileApi.FileApiError;

public interface UploadCallback {

    void onProgress(int percentage);

    void onComplete(String fileUrl);

    void onError(FileApiError error);

}
