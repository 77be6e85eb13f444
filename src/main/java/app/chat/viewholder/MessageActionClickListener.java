/*
 * A click listener that toggles MessageSelection for the one message it was built with, on every
 * click of the view.
 */
package app.chat.viewholder;

import android.view.View;

import chat.messageops.MessageSelection;
import app.chat.ChatMessage;

public final class MessageActionClickListener implements View.OnClickListener {
    public final ChatMessage message;

    @Override
    public final void onClick(View view) {
        MessageSelection.toggleSelection(message);
    }

    public MessageActionClickListener(ChatMessage message) {
        this.message = message;
    }
}
