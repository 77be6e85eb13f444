/*
 * Long-click handler that adds its message to the shared MessageSelection or removes it, and
 * returns true so the long click counts as handled.
 */
package app.chat.viewholder;

import android.view.View;

import chat.messageops.MessageSelection;
import app.chat.ChatMessage;

public final class ToggleSelectionLongClickListener implements View.OnLongClickListener {

    final private ChatMessage message;

    @Override
    public final boolean onLongClick(View view) {
        MessageSelection.toggleSelection(this.message);
        return true;
    }

    public ToggleSelectionLongClickListener(ChatMessage message) {
        this.message = message;
    }

}
