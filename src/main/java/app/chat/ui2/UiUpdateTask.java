/*
 * Timer task that calls activity.reconnect() on each run. Timer runs tasks on its own thread, so
 * the call is posted to the activity's UI thread.
 */
package app.chat.ui2;

import com.elvalio.revechatsdk.ui.ReveChatActivity;

import java.util.TimerTask;

public class UiUpdateTask extends TimerTask {
    public final ReveChatActivity activity;

    public UiUpdateTask(ReveChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(reconnectRunnable);

    }
    private final Runnable reconnectRunnable = new Runnable() {

        @Override
        public void run() {
            activity.reconnect();
        }
    };
}
