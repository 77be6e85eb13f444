package app.fileapi.transfer;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * The file API's shared state: the file server and its account (ChatMessageUtils.initMediaConfig
 * sets them from the provisioned billing address and the user's credentials), and the request
 * queues with the two worker threads that BaseApplication starts once per process.
 * New requests go to incomingQueue, which RequestDispatchThread serves; MessageSenderThread sends
 * the ready ones put on outgoingQueue.
 */
public class FileApiConfig {

    public static boolean initialized;
    public static ArrayBlockingQueue<UploadRequest> incomingQueue;
    public static ArrayBlockingQueue<UploadRequest> outgoingQueue;
    public static RequestDispatchThread dispatchThread;
    public static MessageSenderThread senderThread;

    public static String baseUrl = "";
    public static String authAccount;
    public static String authPassword;
    public static boolean sslEnabled;

    public static final TransferConfig uploadConfig = new TransferConfig();
    public static final TransferConfig downloadConfig = new TransferConfig();

    /**
     * Settings of one direction of transfer.
     */
    public static class TransferConfig {
        public CompressorConfig compressorConfig = new CompressorConfig();
    }
}
