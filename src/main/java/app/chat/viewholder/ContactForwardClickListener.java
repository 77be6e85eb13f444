/*
 * Starts forwarding a single message: the tap replaces any current selection with just this
 * message, then opens the forward screen from the holder's item view context.
 */
package app.chat.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatMessage;
import chat.messageops.MessageSelection;
import com.elvalio.itelmobiledialer.chat.forward.MessageForwardActivity;

public final class ContactForwardClickListener implements View.OnClickListener {
    public final ContactViewHolder adapter;
    public final ChatMessage message;

    public ContactForwardClickListener(final ContactViewHolder adapter, final ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(final View v) {
        final RecyclerView.ViewHolder adapter = this.adapter;
        // Clearing first makes sure only this message is forwarded; toggling alone would add it
        // to, or drop it from, an existing selection.
        MessageSelection.clearSelection();
        MessageSelection.toggleSelection(message);
        MessageForwardActivity.start(adapter.itemView.getContext());
    }
}
