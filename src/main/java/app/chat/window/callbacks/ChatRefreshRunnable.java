/*
 * Wraps the activity's reloadChat call in a Runnable so it can be passed wherever a Runnable is
 * taken.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class ChatRefreshRunnable implements Runnable {

    public final ChatWindowActivity activity;

    public ChatRefreshRunnable(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.reloadChat();
    }
}
