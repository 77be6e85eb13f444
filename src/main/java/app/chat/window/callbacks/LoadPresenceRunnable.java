/*
 * Looks up the presence state for the chat's groupId and posts a PresenceUpdateTask carrying it to
 * the GUI thread.
 */
package app.chat.window.callbacks;

import app.chat.media.AppUtils;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.data.PresenceState;

public final class LoadPresenceRunnable implements Runnable {
    private final ChatWindowActivity activity;

    public LoadPresenceRunnable(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PresenceState presenceState = AppUtils.getPresenceState(activity.groupId);
        // The state is fetched first and passed into the task, so the GUI side does no lookup of
        // its own.
        Gui.get().run(new PresenceUpdateTask(activity, presenceState));
    }
}
