/*
 * Forwards exactly one message: any existing selection is dropped, only this message is selected,
 * and the forward screen is started from the holder's context.
 */
package app.chat.viewholder;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.forward.MessageForwardActivity;

import app.chat.ChatMessage;
import chat.messageops.MessageSelection;

import java.util.Objects;

public final class ForwardMessageClickListener implements View.OnClickListener {
    public final ImageMessageViewHolder holder;

    public final ChatMessage message;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(holder);
        // Clearing first matters because toggling alone would deselect this message when it was
        // already selected, and would keep any other selected messages.
        MessageSelection.clearSelection();
        MessageSelection.toggleSelection(message);
        MessageForwardActivity.start(holder.context);
    }

    public ForwardMessageClickListener(ImageMessageViewHolder holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
    }
}
