/*
 * Runnable that runs when a conversation opens: if the activity has a search query it highlights
 * that query, otherwise it scrolls the search navigator to position 0.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import chat.messageops.SearchHighlightState;

public final class OpenConversationTask implements Runnable {
    public final ChatWindowActivity activity;

    @Override
    public final void run() {
        String query = this.activity.searchQuery;
        if (query != null) {
            SearchHighlightState.highlight(query);
        } else {
            this.activity.searchNavigator.scrollTo(0);
        }
    }

    public OpenConversationTask(ChatWindowActivity activity) {
        this.activity = activity;
    }
}
