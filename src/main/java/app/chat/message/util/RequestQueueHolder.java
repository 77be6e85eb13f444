package app.chat.message.util;

/**
 * Whether pictures and videos are compressed before the file server upload; read when the file
 * API is set up (ChatMessageUtils). Off unless a build turns it on.
 */
public final class RequestQueueHolder {

    public static boolean compressionEnabled;

    private RequestQueueHolder() {
    }
}
