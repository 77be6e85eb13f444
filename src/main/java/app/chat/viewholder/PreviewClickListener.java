/*
 * A click listener that toggles its message's selection only while MessageSelection.hasSelection
 * is set; at other times a click does nothing.
 */
package app.chat.viewholder;

import android.view.View;

import chat.messageops.MessageSelection;
import app.chat.ChatMessage;

public final class PreviewClickListener implements View.OnClickListener {
    public final ChatMessage message;

    @Override
    public final void onClick(View view) {
        if (MessageSelection.hasSelection) {
            MessageSelection.toggleSelection(message);
        }
    }

    public PreviewClickListener(ChatMessage message) {
        this.message = message;
    }
}
