package app.chat.events;

import android.os.Handler;
import android.os.Looper;

import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.DialerServiceEvent;

import app.chat.message.util.ChatMessageUtils;
import app.chat.window.ChatWindowCallback;

/**
 * Posts events of the dialer service (group changes) to the open chat window on the main thread;
 * nothing happens when no chat window is open.
 */
public final class ChatEventBus {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ChatEventBus() {
    }

    public static void post(final DialerServiceEvent event, final String id) {
        mainHandler.post(() -> {
            ChatWindowCallback callback = ChatMessageUtils.currentCallback;
            if (callback != null) {
                callback.onDialerServiceEvent(event, id);
            }
        });
    }

    public static void postChatEvent(ChatWindowEvent event) {
        ChatMessageUtils.postChatEvent(event);
    }
}
