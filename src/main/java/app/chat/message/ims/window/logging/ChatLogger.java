/*
 * One shared instance writes debug lines under a fixed tag, and a null message is logged as the
 * text null.
 */
package app.chat.message.ims.window.logging;

import android.util.Log;

/**
 * The chat screen's debug log.
 */
public final class ChatLogger {

    public static final ChatLogger instance = new ChatLogger();

    private static final String TAG = "ChatWindow";

    private ChatLogger() {
    }

    public void debug(String message) {
        Log.d(TAG, message != null ? message : "null");
    }
}
