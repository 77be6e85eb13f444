package app.dialer.core.chat.conversation.progress;

import app.chat.ChatMessage;
import app.chat.viewholder.MessageViewHolder;
import app.core.dialer.chat.message.countdown.ChatMessageRegistry;

/**
 * Shows the remaining burn time of a freshly bound row at once, from the last countdown tick, or
 * the whole burn time while its countdown has not started.
 */
public final class ProgressTask implements Runnable {
    public final ChatMessage message;
    public final MessageViewHolder holder;

    public ProgressTask(ChatMessage message, MessageViewHolder holder) {
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {
        String label = message.mediaId == null ? null : ChatMessageRegistry.countdownLabels.get(message.mediaId);
        if (label == null) {
            label = ChatMessageRegistry.formatDuration(message.burnTimeout);
        }
        holder.burnRemainingTimeView.setText(label);
    }
}
