/*
 * A long press on an image preview toggles that message's selection.
 */
package app.chat.viewholder;

import android.view.View;

import app.chat.ChatMessage;
import chat.messageops.MessageSelection;

public final class ImagePreviewLongClickListener implements View.OnLongClickListener {
    public final ChatMessage message;

    @Override
    public final boolean onLongClick(View view) {
        MessageSelection.toggleSelection(this.message);
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }

    public ImagePreviewLongClickListener(ChatMessage message) {
        this.message = message;
    }
}
