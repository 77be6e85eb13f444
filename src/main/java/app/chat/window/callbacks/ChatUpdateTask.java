package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import chat.messageops.SearchHighlightState;
import chat.messageops.SearchBarController;

public final class ChatUpdateTask implements Runnable {
    public final ChatWindowActivity activity;

    public ChatUpdateTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new MessageAdapterRefresher(activity));
        SearchHighlightState.highlight(SearchBarController.getInstance().findMatch());
    }
}
