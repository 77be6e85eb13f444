/*
 * Turns Ion download progress into a whole percent for a FileCallback. If
 * RequestHelper.fileTimestamps holds a value for this file, that value replaces the total Ion
 * reports. When the total is unknown (-1), nothing is sent.
 */
package app.fileapi.transfer;

import android.util.Log;

import java.io.File;

import com.koushikdutta.ion.ProgressCallback;

public final class DownloadProgressListener implements ProgressCallback {

    public final File file;
    public final FileCallback task;

    public DownloadProgressListener(File file, FileCallback task) {
        this.file = file;
        this.task = task;
    }

    @Override
    public void onProgress(long progress, long total) {
        FileCallback callback = task;
        int count = 0;

        try {
            if (RequestHelper.fileTimestamps.get(file) != null) {
                total = RequestHelper.fileTimestamps.get(file);
            }

            if (total != -1) {
                // For example, 512 of 2048 bytes gives 51200 / 2048 = 25. A total of 0 throws
                // ArithmeticException, which the catch below logs.
                count = (int) ((progress * 100) / total);
                callback.onProgress(count);
            }

            if (FileApiManager.debug) {
                Log.d("IonRequest", "Total: " + total + " Downloaded: " + progress + " Progress: " + count);
            }
        } catch (Exception e) {
            Log.e("IonRequest", "Exception", e);
        }
    }
}
