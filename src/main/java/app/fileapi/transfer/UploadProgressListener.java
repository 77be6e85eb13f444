/*
 * Reports Ion upload progress to a FileCallback as a whole percent, sending 0 when the total is
 * unknown (-1). Any exception, including the ArithmeticException from a total of 0, is logged and
 * not passed on.
 */
package app.fileapi.transfer;

import android.util.Log;

import com.koushikdutta.ion.ProgressCallback;

public final class UploadProgressListener implements ProgressCallback {

    public final FileCallback task;

    public UploadProgressListener(FileCallback task) {
        this.task = task;
    }

    @Override
    public void onProgress(long progress, long total) {

        FileCallback callback = task;
        int count = 0;
        try {
            if (total != -1) {
                // For example, 300 of 1200 bytes gives 30000 / 1200 = 25.
                count = (int) ((progress * 100) / total);
                callback.onProgress(count);
            } else {
                // With an unknown total, no percent can be worked out, so 0 is sent. The log
                // then shows 0.
                callback.onProgress(count);
            }

            if (FileApiManager.debug) {
                Log.d("IonRequest", "Total: " + total + " Uploaded: " + progress + " Progress: " + count);
            }
        } catch (Exception e) {
            Log.e("IonRequest", "Exception", e);
        }
    }
}
