/*
 * A click changes the selection only while MessageSelection reports one is active, and then
 * toggles this message. With nothing selected, the click does nothing here.
 */
package app.chat.viewholder;

import android.view.View;

import app.chat.ChatMessage;
import chat.messageops.MessageSelection;

public final class SelectMessageClickListener implements View.OnClickListener {
    public final ChatMessage message;

    @Override
    public final void onClick(View v) {
        if (MessageSelection.hasSelection) {
            MessageSelection.toggleSelection(message);
        }
    }

    public SelectMessageClickListener(ChatMessage chatMessage) {
        this.message = chatMessage;
    }
}
