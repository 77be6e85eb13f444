package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class RefreshStopTask implements Runnable {
    public final ChatWindowActivity activity;

    public RefreshStopTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.swipeRefresh.setRefreshing(false);
    }
}
