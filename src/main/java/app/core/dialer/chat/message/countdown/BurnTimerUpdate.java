package app.core.dialer.chat.message.countdown;

import android.view.View;

import app.chat.viewholder.MessageViewHolder;
import app.dialer.core.chat.conversation.progress.ProgressRegistry;

/**
 * One tick of a burn countdown on the UI thread: the row that shows the message, if one is bound
 * to it now, shows the new remaining time.
 */
public final class BurnTimerUpdate implements Runnable {
    public final String callId;
    public final String label;
    public final long remainingMillis;

    public BurnTimerUpdate(String callId, String label, long remainingMillis) {
        this.callId = callId;
        this.label = label;
        this.remainingMillis = remainingMillis;
    }

    @Override
    public void run() {
        MessageViewHolder holder = ProgressRegistry.holdersByMediaId.get(callId);
        // A recycled row may show another message by now.
        if (holder == null || !callId.equals(ProgressRegistry.mediaIdsByHolder.get(holder))) {
            return;
        }
        holder.burnRemainingTimeView.setVisibility(View.VISIBLE);
        holder.burnRemainingTimeView.setText(label);
    }
}
