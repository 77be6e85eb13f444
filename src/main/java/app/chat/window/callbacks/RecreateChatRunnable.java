/*
 * Resets the chat activity's views on the calling thread, then posts ShowViewTask to the UI
 * thread, so the view is shown again only after the reset has finished.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class RecreateChatRunnable implements Runnable {
    private final ChatWindowActivity activity;

    public RecreateChatRunnable(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.resetView();
        activity.runOnUiThread(new ShowViewTask(activity));
    }
}
