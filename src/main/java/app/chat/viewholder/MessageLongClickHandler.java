/*
 * Long-pressing a message logs its content and toggles it in the shared MessageSelection.
 * Returning true consumes the long press, so no ordinary click follows it.
 */
package app.chat.viewholder;

import android.view.View;

import app.chat.ChatMessage;
import chat.messageops.MessageSelection;

public final class MessageLongClickHandler implements View.OnLongClickListener {
    public final ChatMessage message;

    @Override
    public final boolean onLongClick(View v) {

        MessageViewHolder.log.logInfo("onLongClick " + message.content);
        MessageSelection.toggleSelection(message);
        return true;
    }

    public MessageLongClickHandler(ChatMessage message) {
        this.message = message;
    }
}
