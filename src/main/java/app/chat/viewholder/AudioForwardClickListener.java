/*
 * Forwards one audio message: a click empties the shared message selection, selects only this
 * message, then opens the forward screen from the holder's context.
 */
package app.chat.viewholder;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.forward.MessageForwardActivity;

import app.chat.ChatMessage;
import chat.messageops.MessageSelection;

import java.util.Objects;

public final class AudioForwardClickListener implements View.OnClickListener {
    public final ChatAudioViewHolder holder;
    public final ChatMessage message;

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(holder);
        // Clearing first means the forward screen sees this message alone, not whatever was
        // selected before.
        MessageSelection.clearSelection();
        MessageSelection.toggleSelection(message);
        MessageForwardActivity.start(holder.itemView.getContext());
    }

    public AudioForwardClickListener(ChatAudioViewHolder chatAudioViewHolder, ChatMessage chatMessage) {
        this.holder = chatAudioViewHolder;
        this.message = chatMessage;
    }
}
