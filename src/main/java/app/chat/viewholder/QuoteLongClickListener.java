/*
 * A long-click listener that logs the message body and then toggles that message's selection.
 */
package app.chat.viewholder;

import android.view.View;

import chat.messageops.MessageSelection;
import app.chat.ChatMessage;
import app.util.text.TextHelper;

public final class QuoteLongClickListener implements View.OnLongClickListener {
    public final ChatMessage message;

    @Override
    public final boolean onLongClick(View view) {
        MessageViewHolder.log.logInfo(TextHelper.newBuilderWithString("onLongClick ").append(message.body).toString());
        MessageSelection.toggleSelection(message);
        // Returning true consumes the long press, so the view's ordinary click does not also fire.
        return true;
    }

    public QuoteLongClickListener(ChatMessage message) {
        this.message = message;
    }
}
