/*
 * Wraps a chat window activity in a final field so code holding this interface implementation can
 * reach that activity.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

// Holds the chat activity reference
public final class ActivityRefHolder implements m.a.a.b.g_2 {
    public final ChatWindowActivity activity;

    public ActivityRefHolder(ChatWindowActivity activity) {
        this.activity = activity;
    }
}
