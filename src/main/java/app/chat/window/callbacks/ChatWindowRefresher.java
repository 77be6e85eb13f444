/*
 * Ends a refresh pass on the chat window in order: it clears the refreshing flag, then the draft,
 * then scrolls to the bottom. UnmuteScheduler posts it with a 50 ms delay.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class ChatWindowRefresher implements Runnable {

    public final ChatWindowActivity activity;

    public ChatWindowRefresher(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isRefreshing = false;
        activity.clearDraft();
        activity.scrollToBottom();
    }
}
