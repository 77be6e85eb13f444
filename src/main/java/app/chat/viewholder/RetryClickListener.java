/*
 * On click, passes its message to the holder's openDocument, just as ResendClickListener does.
 * There is no null check on the holder, so a null holder fails on tap.
 */
package app.chat.viewholder;

import android.view.View;

import app.chat.ChatMessage;

public final class RetryClickListener implements View.OnClickListener {
    public final DocumentViewHolder holder;

    public final ChatMessage message;

    @Override
    public final void onClick(android.view.View view) {
        holder.openDocument(this.message);
    }

    public RetryClickListener(DocumentViewHolder holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
    }
}
