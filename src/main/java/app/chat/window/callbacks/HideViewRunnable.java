/*
 * Hides the activity's overlay view by setting it GONE. The null check lets this run before any
 * overlay exists, in which case it does nothing.
 */
package app.chat.window.callbacks;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class HideViewRunnable implements Runnable {
    private final ChatWindowActivity activity;

    public HideViewRunnable(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.overlayView != null) {
            activity.overlayView.setVisibility(View.GONE);
        }
    }
}
