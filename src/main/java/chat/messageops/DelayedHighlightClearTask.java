/*
 * Timer task that ends a search highlight: it clears the highlighted text, posts UnHighlight for
 * its position, and then cancels and forgets the shared highlight timer.
 */
package chat.messageops;

import app.chat.message.util.ChatMessageUtils;

import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedHighlightClearTask extends TimerTask {
    public final int position;

    public DelayedHighlightClearTask(int i) {
        this.position = i;
    }

    @Override
    public void run() {
        SearchHighlightState.highlightedText = null;
        ChatMessageUtils.postChatEventWithIndex(ChatWindowEvent.UnHighlight, this.position);
        Timer timer = SearchHighlightState.highlightTimer;
        if (timer != null) {
            timer.cancel();
        }
        // Leaving the timer null lets the next HighlightSearchResult take its branch for no
        // running timer.
        SearchHighlightState.highlightTimer = null;
    }
}
