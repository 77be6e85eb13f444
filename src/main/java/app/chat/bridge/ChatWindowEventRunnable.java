package app.chat.bridge;

import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import app.chat.ChatMessage;
import app.chat.message.util.ChatMessageUtils;
import app.chat.window.ChatWindowCallback;
import app.chat.window.callbacks.LocationPermissionHandler;
import app.permission.LocationPermissionRequester;

/**
 * Delivers an event about one message to the open chat window, on its UI thread. A peer's
 * location request first asks for location access, then offers to answer it.
 */
public final class ChatWindowEventRunnable implements Runnable {
    public final ChatWindowEvent event;
    public final ChatMessage message;

    public ChatWindowEventRunnable(ChatWindowEvent event, ChatMessage message) {
        this.event = event;
        this.message = message;
    }

    @Override
    public void run() {
        ChatWindowCallback callback = ChatMessageUtils.currentCallback;
        if (callback == null) {
            return;
        }
        if (event == ChatWindowEvent.LocationRequestWithCheckingPermission && callback instanceof ChatWindowActivity) {
            ChatWindowActivity activity = (ChatWindowActivity) callback;
            LocationPermissionRequester.getInstance(activity).requestPermission(activity, new LocationPermissionHandler(activity, message));
            return;
        }
        callback.onChatWindowEvent(event, -1, message != null ? message.callId : null);
    }
}
