/*
 * Shows a presence string in the chat header, or the offline string resource when the status is
 * null.
 */
package app.chat.window.callbacks;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

// Sets presence status on UI thread
public final class SetPresenceStatusTask implements Runnable {
    public final ChatWindowActivity activity;
    public final String status;

    public SetPresenceStatusTask(ChatWindowActivity activity, String status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public final void run() {
        // The offline border is applied before branching, so the non-null branch also ends with
        // that drawable.
        activity.statusIndicator.setBackgroundResource(R.drawable.offline_circle_border);

        if (status != null) {
            // A non-null status is shown verbatim, and an empty string shows as blank text.
            activity.statusText.setText(status);
        } else {
            activity.statusText.setText(R.string.offline);
            activity.statusIndicator.setBackgroundResource(R.drawable.offline_circle_border);
        }
    }
}
