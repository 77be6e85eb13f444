/*
 * Mutable holder for one upload or download: callers such as DownloadTask fill its public fields
 * directly, RequestHelper reads them, and toString renders them as multi-line log text.
 */
package app.fileapi.transfer;

import com.elvalio.api.fileApi.types.RequestType;

import java.io.File;
import java.util.Map;

public class UploadRequest {

    public String url;
    public RequestType requestType;
    /**
     * RequestHelper adds password and nonce to this map in place before each attempt.
     */
    public Map<String, String> formData;
    public Map<String, File> uploadFiles;
    /**
     * Sent instead of uploadFiles when uploadFile is called with alternate true.
     */
    public Map<String, File> alternateFiles;
    /**
     * Download destination; RequestHelper writes the received bytes here.
     */
    public File destFile;
    public FileCallback callback;
    public boolean retryable;

    @Override
    public String toString() {

        // Each section is appended only when its field is non-null, so a download shows its
        // destination and an upload its files.
        String message = url + "\n" + "requestType=" + requestType + "\n";

        if (formData != null) {
            message += "*******************form Data******************************\n";

            for (String name : formData.keySet()) {
                // keep the password out of logs
                String value = "password".equals(name) ? "****" : formData.get(name);
                message = message + name + "   " + value + "\n";
            }

            message += "*********************************************************\n";
        }

        if (uploadFiles != null) {
            message += "********************uploading files*******************************\n";

            for (String name : uploadFiles.keySet()) {
                message = message + name + "   " + uploadFiles.get(name) + "\n";
            }

            message += "**********************************************************\n";

        }

        if (destFile != null) {
            message += "Download dest file :" + destFile.getAbsolutePath();
        }

        return message;
    }
}
