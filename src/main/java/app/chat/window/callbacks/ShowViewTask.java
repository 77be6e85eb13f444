/*
 * Runnable that makes the activity's overlay view visible. The field is read when the task runs,
 * not when it is built, and a null overlay is skipped.
 */
package app.chat.window.callbacks;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class ShowViewTask implements Runnable {
    public final ChatWindowActivity activity;

    public ShowViewTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        View overlay = this.activity.overlayView;
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
    }
}
