/*
 * Timer task scheduled by HighlightSearchResult one second after a highlight: it clears the
 * highlighted text, posts UnHighlight for its position, and then cancels and nulls the shared
 * highlight timer.
 */
package chat.messageops;

import app.chat.message.util.ChatMessageUtils;

import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;

import java.util.Timer;
import java.util.TimerTask;

public class HighlightClearTask extends TimerTask {
    public final int position;

    public HighlightClearTask(int i) {
        this.position = i;
    }

    @Override
    public void run() {
        SearchHighlightState.highlightedText = null;
        ChatMessageUtils.postChatEventWithIndex(ChatWindowEvent.UnHighlight, this.position);
        Timer timer = SearchHighlightState.highlightTimer;
        if (timer != null) {
            // Calling cancel from inside this task makes it the last one that this timer runs.
            timer.cancel();
        }
        SearchHighlightState.highlightTimer = null;
    }
}
