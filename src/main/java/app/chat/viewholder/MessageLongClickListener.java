/*
 * Works like MessageLongClickHandler: it logs the content, toggles this message in the shared
 * MessageSelection, and returns true so the long press is consumed and no click follows.
 */
package app.chat.viewholder;

import android.view.View;

import app.chat.ChatMessage;
import chat.messageops.MessageSelection;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final ChatMessage message;

    @Override
    public final boolean onLongClick(View v) {
        MessageViewHolder.log.logInfo(new StringBuilder("onLongClick ").append(message.content).toString());
        MessageSelection.toggleSelection(message);
        return true;
    }

    public MessageLongClickListener(ChatMessage chatMessage) {
        this.message = chatMessage;
    }
}
