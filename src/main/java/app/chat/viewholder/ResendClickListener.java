/*
 * On click, hands its message to the holder's openDocument, the same action RetryClickListener
 * takes. The holder is not null-checked, so a null holder throws when tapped.
 */
package app.chat.viewholder;

import android.view.View;

import app.chat.ChatMessage;

public final class ResendClickListener implements View.OnClickListener {
    public final DocumentViewHolder holder;

    public final ChatMessage message;

    @Override
    public final void onClick(android.view.View view) {
        holder.openDocument(this.message);
    }

    public ResendClickListener(DocumentViewHolder holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
    }
}
