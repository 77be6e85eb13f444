/*
 * Bridges compression to sending: when the compressor reports its output file, the request's
 * progress is reset to zero and the request is offered to the sender thread's queue, so sending
 * only starts after compression ends.
 */
package app.fileapi.transfer;

import android.util.Log;

import app.video.compress.FileCallback;

import java.io.File;

public final class CompressionDoneListener implements FileCallback {

    public final UploadRequest request;
    public final MessageSenderThread queue;

    public CompressionDoneListener(MessageSenderThread queue, UploadRequest request) {
        this.queue = queue;
        this.request = request;
    }

    @Override
    public final void onFileReady(File file) {

        request.callback.onProgress(0);
        if (ApiConfig.logEnabled) {
            Log.i("FileApi", "CompressorThread: compressionDone adding to request queue");
        }
        queue.requestQueue.offer(request);
    }
}
