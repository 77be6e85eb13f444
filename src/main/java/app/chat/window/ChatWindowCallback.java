package app.chat.window;

import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.DialerServiceEvent;

/**
 * The open chat window, as the screens and services that post events to it see it
 * (ChatMessageUtils.currentCallback). Events arrive on the window's UI thread.
 */
public interface ChatWindowCallback {
    /**
     * index is -1 and text null when the event carries none.
     */
    void onChatWindowEvent(ChatWindowEvent event, int index, String text);

    void onDialerServiceEvent(DialerServiceEvent event, String id);
}
