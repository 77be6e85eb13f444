/*
 * Sets the chat window title to the joined labels of CallStateData.current. It updates a view, so
 * it must run on the UI thread.
 */
package app.chat.window.callbacks;

import app.call.ui.CallStateData;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class RefreshTitleRunnable implements Runnable {
    private final ChatWindowActivity activity;

    public RefreshTitleRunnable(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.titleView.setText(CallStateData.current.joinLabels());
    }
}
