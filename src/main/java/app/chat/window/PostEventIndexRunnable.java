package app.chat.window;

import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;

import app.chat.message.util.ChatMessageUtils;

/**
 * Delivers an event with a position (or a call mode) to the open chat window.
 */
public final class PostEventIndexRunnable implements Runnable {
    public final ChatWindowEvent event;
    public final int index;

    public PostEventIndexRunnable(ChatWindowEvent event, int index) {
        this.event = event;
        this.index = index;
    }

    @Override
    public void run() {
        ChatWindowCallback callback = ChatMessageUtils.currentCallback;
        if (callback != null) {
            callback.onChatWindowEvent(event, index, null);
        }
    }
}
