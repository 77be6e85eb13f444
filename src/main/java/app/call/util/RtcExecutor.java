package app.call.util;

import app.chat.message.util.ChatMessageUtils;

/**
 * The one thread that every WebRTC operation of a call runs on, in the order it was queued: the
 * peer connection's own (ChatMessageUtils.runInBackground), so that a remote description that a
 * task sets comes after the connection that an earlier task creates.
 */
public final class RtcExecutor {

    private RtcExecutor() {
    }

    public static void execute(Runnable task) {
        ChatMessageUtils.runInBackground(task);
    }
}
