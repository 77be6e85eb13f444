/*
 * On click, makes the bound document message the only selected one and opens the forward screen
 * from the row's context.
 */
package app.chat.viewholder;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.forward.MessageForwardActivity;

import app.chat.ChatMessage;
import chat.messageops.MessageSelection;

import java.util.Objects;

public final class DocumentForwardClickListener implements View.OnClickListener {
    public final DocumentViewHolder holder;

    public final ChatMessage message;

    @Override
    public final void onClick(View view) {
        // Throws before the selection is touched when the listener was built without a holder.
        Objects.requireNonNull(holder);
        // Clearing first leaves this message as the only one selected when the forward screen
        // opens.
        MessageSelection.clearSelection();
        MessageSelection.toggleSelection(message);
        MessageForwardActivity.start(holder.itemView.getContext());
    }

    public DocumentForwardClickListener(DocumentViewHolder holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
    }
}
