package app.chat.window;

import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;

import app.chat.message.util.ChatMessageUtils;

/**
 * Delivers an event with a text (a search query) to the open chat window.
 */
public final class ChatEventRunnable implements Runnable {
    public final ChatWindowEvent event;
    public final String text;

    public ChatEventRunnable(ChatWindowEvent event, String text) {
        this.event = event;
        this.text = text;
    }

    @Override
    public void run() {
        ChatWindowCallback callback = ChatMessageUtils.currentCallback;
        if (callback != null) {
            callback.onChatWindowEvent(event, -1, text);
        }
    }
}
