/*
 * Resets the adapter's selected position to 0. It then posts ChatWindowRefresher through the
 * shared HandlerHolder after 50 ms, so the flag reset, draft clear and scroll happen on a later
 * handler turn.
 */
package app.chat.window.callbacks;

import app.dialer.ui.HandlerHolder;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class UnmuteScheduler implements Runnable {

    public final ChatWindowActivity activity;

    public UnmuteScheduler(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageAdapter.setSelectedPosition(0);
        HandlerHolder.getInstance().postDelayed(new ChatWindowRefresher(activity), 50L);
    }
}
