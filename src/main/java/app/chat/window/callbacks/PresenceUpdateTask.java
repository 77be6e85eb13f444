/*
 * Runnable that shows a presence state in the chat header by setting the status text and the
 * matching circle-border drawable on the status indicator.
 */
package app.chat.window.callbacks;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.data.PresenceState;

public final class PresenceUpdateTask implements Runnable {
    public final ChatWindowActivity activity;
    /**
     * The state is fixed at construction, so each update needs a new task.
     */
    public final PresenceState state;

    public PresenceUpdateTask(ChatWindowActivity activity, PresenceState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void run() {
        // Offline, Busy and Away are checked in turn with ==; any other value, null included,
        // falls through to the online text and drawable.
        if (state == PresenceState.Offline) {
            this.activity.statusText.setText(R.string.offline);
            this.activity.statusIndicator.setBackgroundResource(R.drawable.offline_circle_border);
        } else if (state == PresenceState.Busy) {
            this.activity.statusText.setText(R.string.busy);
            this.activity.statusIndicator.setBackgroundResource(R.drawable.busy_circle_border);
        } else if (state == PresenceState.Away) {
            this.activity.statusText.setText(R.string.away);
            this.activity.statusIndicator.setBackgroundResource(R.drawable.away_circle_border);
        } else {
            this.activity.statusText.setText(R.string.online);
            this.activity.statusIndicator.setBackgroundResource(R.drawable.online_circle_border);
        }
    }
}
