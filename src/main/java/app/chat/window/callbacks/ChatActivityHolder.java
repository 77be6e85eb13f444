/*
 * Carries a chat window activity as a ChatCallback; ReloadAfterPermissionHandler reads its
 * activity field to refresh and reload the chat.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public class ChatActivityHolder implements ChatCallback {
    public final ChatWindowActivity activity;

    public ChatActivityHolder(ChatWindowActivity activity) {
        this.activity = activity;
    }
}
