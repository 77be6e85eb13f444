/*
 * Long-press handler that logs the message id and toggles the message in the shared selection.
 * Returning true consumes the event, so no ordinary click follows the long press.
 */
package app.chat.viewholder;

import android.view.View;

import app.chat.ChatMessage;
import chat.messageops.MessageSelection;

public final class MessageTextLongClickListener implements View.OnLongClickListener {

    public final ChatMessage message;

    public MessageTextLongClickListener(final ChatMessage message) {
        this.message = message;
    }

    @Override
    public final boolean onLongClick(final View v) {
        MessageViewHolder.log.logInfo(new StringBuilder("onLongClick ").append(message.id).toString());
        MessageSelection.toggleSelection(message);
        return true;
    }
}
