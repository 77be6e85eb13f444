/*
 * Scrolls the chat to the message matching a search keyword and flashes a highlight on it. Run on
 * the Executor via SearchHighlightState.highlight, it finds the keyword's first position in
 * SearchData.values, unhighlights the previous position, scrolls, waits, highlights and schedules
 * a clear one second later. Both branches do the same work, but the second first cancels a
 * highlight timer that is still running, so its pending clear cannot remove the new highlight.
 */
package chat.messageops;

import app.chat.message.util.ChatMessageUtils;

import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;

import java.util.Timer;

public final class HighlightSearchResult implements Runnable {
    public final String keyword;

    public HighlightSearchResult(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        // A null keyword changes nothing; otherwise highlightedText is set even when no position
        // matches.
        if (keyword != null) {
            SearchHighlightState.highlightedText = keyword;
            Timer runningTimer = SearchHighlightState.highlightTimer;
            if (runningTimer == null) {
                // indexOf gives the first equal entry: with values [a, b, a] the keyword a maps to
                // 0, and no match ends the run without any events.
                int index = SearchData.INSTANCE.values.indexOf(keyword);
                if (index != -1) {
                    ChatMessageUtils.postChatEventWithIndex(ChatWindowEvent.UnHighlight, SearchHighlightState.highlightedIndex);
                    SearchHighlightState.highlightedIndex = index;
                    ChatMessageUtils.postChatEventWithIndex(ChatWindowEvent.ScrollToPosition, index);
                    try {
                        // Half a second passes between the scroll and the highlight, and this
                        // blocks the Executor thread for that time.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ChatMessageUtils.postChatEventWithIndex(ChatWindowEvent.Highlight, index);
                    (SearchHighlightState.highlightTimer = new Timer()).schedule(new HighlightClearTask(index), 1000);
                }
            } else {
                // In this branch the old timer is cancelled and cleared even when the keyword has
                // no position.
                runningTimer.cancel();
                SearchHighlightState.highlightTimer = null;
                int index = SearchData.INSTANCE.values.indexOf(keyword);
                if (index != -1) {
                    ChatMessageUtils.postChatEventWithIndex(ChatWindowEvent.UnHighlight, SearchHighlightState.highlightedIndex);
                    SearchHighlightState.highlightedIndex = index;
                    ChatMessageUtils.postChatEventWithIndex(ChatWindowEvent.ScrollToPosition, index);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                    ChatMessageUtils.postChatEventWithIndex(ChatWindowEvent.Highlight, index);
                    (SearchHighlightState.highlightTimer = new Timer()).schedule(new DelayedHighlightClearTask(index), 1000);
                }
            }
        }
    }
}
