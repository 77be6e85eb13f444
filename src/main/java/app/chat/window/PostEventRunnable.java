/*
 * Sends the event to whichever window is in ChatMessageUtils.currentCallback when it runs, with -1
 * and null as index and text.
 */
package app.chat.window;

import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;

import app.chat.message.util.ChatMessageUtils;

/**
 * Delivers an event without a value to the open chat window.
 */
public final class PostEventRunnable implements Runnable {
    public final ChatWindowEvent event;

    public PostEventRunnable(ChatWindowEvent event) {
        this.event = event;
    }

    @Override
    public void run() {
        ChatWindowCallback callback = ChatMessageUtils.currentCallback;
        // With no window open the event is dropped, not queued.
        if (callback != null) {
            callback.onChatWindowEvent(event, -1, null);
        }
    }
}
