/*
 * Clears the activity's restoreRequired flag, then refreshes the chat state and reloads the
 * messages, in that order, so both calls already see the flag cleared.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class ResetChatStateRunnable implements Runnable {
    private final ChatWindowActivity activity;

    public ResetChatStateRunnable(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.restoreRequired = false;
        activity.refreshChatState();
        activity.reloadMessages();
    }
}
