package app.fileapi.transfer;

import android.content.Context;
import android.util.Log;

import com.elvalio.api.fileApi.types.RequestType;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the requests that are ready to go out (FileApiConfig.outgoingQueue, filled for example by
 * CompressionDoneListener once a file is compressed): uploads one at a time on fileExecutor, with
 * the compressed copies when there are any, and downloads one at a time on messageExecutor.
 */
public class MessageSenderThread extends Thread {

    public final Context context;
    public final ArrayBlockingQueue<UploadRequest> requestQueue;
    public final ExecutorService messageExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService fileExecutor = Executors.newSingleThreadExecutor();
    public volatile boolean running;

    public MessageSenderThread(Context context, ArrayBlockingQueue<UploadRequest> requestQueue) {
        super("MessageSenderThread");
        this.context = context;
        this.requestQueue = requestQueue;
        setDaemon(true);
    }

    @Override
    public void run() {
        running = true;
        while (running) {
            try {
                UploadRequest request = requestQueue.take();
                if (request.requestType == RequestType.UPLOAD) {
                    fileExecutor.execute(() -> RequestHelper.uploadFile(request, request.alternateFiles != null, 0));
                } else if (request.requestType == RequestType.DOWNLOAD) {
                    messageExecutor.execute(() -> RequestHelper.downloadFile(request, 0));
                }
            } catch (InterruptedException e) {
                Log.i("FileApi", "MessageSenderThread interrupted", e);
            } catch (Exception e) {
                Log.e("FileApi", "MessageSenderThread: request not sent", e);
            }
        }
    }
}
