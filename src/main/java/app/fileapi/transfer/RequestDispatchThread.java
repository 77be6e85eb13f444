/*
 * Daemon loop that takes requests from requestQueue and hands each to a single-thread executor by
 * type. Uploads and downloads have separate executors: each kind runs one at a time, but an upload
 * and a download can overlap. Requests of any other type are taken and dropped. generateImageHash
 * adds a checksum of the request's image file to its form data.
 */
package app.fileapi.transfer;

import android.content.Context;
import android.util.Log;

import com.elvalio.api.fileApi.types.RequestType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestDispatchThread extends Thread {

    public ArrayBlockingQueue<UploadRequest> requestQueue;
    // Where the requests that are ready to be sent go (MessageSenderThread serves it).
    public ArrayBlockingQueue<UploadRequest> outgoingQueue;
    public Context context;
    public CompressorConfig config;
    public ExecutorService uploadExecutor, downloadExecutor;
    public String tag = "CompressorThread";
    public boolean running;


    public RequestDispatchThread(Context context, ArrayBlockingQueue<UploadRequest> requestQueue,
                                 ArrayBlockingQueue<UploadRequest> outgoingQueue) {
        this.context = context;
        this.outgoingQueue = outgoingQueue;
        config = FileApiConfig.uploadConfig.compressorConfig;
        // Set in the constructor because daemon status must be fixed before start(); the thread
        // then does not keep the process alive.
        setDaemon(true);
        this.requestQueue = requestQueue;
        uploadExecutor = Executors.newSingleThreadExecutor();
        downloadExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Reads the whole imageFile into memory, computes a 32-bit checksum over big-endian 16-bit
     * words and stores its decimal string under hash; any exception is logged and leaves the form
     * data without a hash.
     */
    public final void generateImageHash(UploadRequest uploadRequest) {

        File file = null;

        // useAlternateFiles picks the file from alternateFiles instead of uploadFiles; a null
        // config falls back to uploadFiles.
        if (config != null && config.useAlternateFiles) {
            file = uploadRequest.alternateFiles.get("imageFile");
        } else {
            file = uploadRequest.uploadFiles.get("imageFile");
        }

        if (file != null) {

            try {

                String path = file.getAbsolutePath();
                File mediaFile = new File(path);
                FileInputStream inputStream = new FileInputStream(mediaFile);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte buf[] = new byte[1024];
                int len;

                while ((len = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                }

                inputStream.close();

                byte[] data = outputStream.toByteArray();
                // An odd length gets one zero byte appended so the data splits into whole 16-bit
                // words.
                if (data.length % 2 == 1) {
                    ByteBuffer byteBuffer = ByteBuffer.allocate(data.length + 1);
                    byteBuffer.put(data);
                    byteBuffer.put((byte) 0);
                    data = byteBuffer.array();
                }

                // Both sums start at 0xffff; an empty file skips the loop and hashes to
                // 4294967295.
                long sum1 = 0xffff;
                long sum2 = 0xffff;
                int tlen = (data.length / 2);
                int i = 0;
                while (tlen > 0) {
                    int blklen = 359;
                    // Words are summed in blocks of at most 359, with both sums folded back toward
                    // 16 bits after each block.
                    blklen = (tlen > blklen) ? blklen : tlen;
                    tlen -= blklen;

                    do {
                        // Two bytes form one word, high byte first: bytes 0x01, 0x02 add 258.
                        sum1 = sum1 + ((((data[i] & 0xFF) << 8) | (data[i + 1] & 0xFF)) & 0xffffffffL);
                        sum2 = sum2 + sum1;
                        i += 2;
                    } while ((--blklen) > 0);

                    sum1 = ((sum1 & 0xffff) + (sum1 >> 16));
                    sum2 = ((sum2 & 0xffff) + (sum2 >> 16));
                }


                sum1 = ((sum1 & 0xffff) + (sum1 >> 16));
                sum2 = ((sum2 & 0xffff) + (sum2 >> 16));

                // sum2 fills the high half and sum1 the low half. Bytes 0x01, 0x02 give sum1 65793
                // and sum2 131328, which fold to 258 each, so the hash is 258 + 258*65536 =
                // 16908546.
                long sum = sum1 | (sum2 << 16);

                String hash = String.valueOf(sum);
                uploadRequest.formData.put("hash", hash);


            } catch (Exception ex) {
                Log.e(tag, "Cannot generate image hash", ex);
            }
        }
    }

    @Override
    public void run() {

        running = true;
        UploadRequest uploadRequest;

        while (running) {

            try {

                // take blocks until a request arrives; an exception from it or from dispatch is
                // logged below and the loop waits again.
                uploadRequest = requestQueue.take();

                if (uploadRequest == null) {
                    continue;
                }
                // initMediaConfig may have put a new compressor config in place since the last request.
                config = FileApiConfig.uploadConfig.compressorConfig;

                if (ApiConfig.logEnabled) {
                    Log.i("FileApi", "UploadDownloadThread: going to process upload/download " + uploadRequest.requestType);
                }
                RequestType type = uploadRequest.requestType;

                if (type == RequestType.UPLOAD) {

                    if (ApiConfig.logEnabled)
                        Log.i("FileApi", "UploadDownloadThread: makeSynchronizedRequest() UPLOAD");
                    // execute returns at once; the upload runs later on the upload executor's
                    // single thread, in arrival order.
                    uploadExecutor.execute(new UploadThreadRunnable(this, uploadRequest));
                } else if (type == RequestType.DOWNLOAD) {

                    if (ApiConfig.logEnabled)
                        Log.i("FileApi", "UploadDownloadThread: makeSynchronizedRequest() DOWNLOAD");

                    downloadExecutor.execute(new DownloadRequestRunnable(this, uploadRequest));

                }

            } catch (Exception ex) {
                Log.i(tag, "Error : ", ex);
            }
        }

    }
}
