/*
 * Holds one ChatWindowActivity in a final field, so the window can be passed around as a single
 * unchanging reference.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class ActivityHolder {

    public final ChatWindowActivity activity;

    public ActivityHolder(ChatWindowActivity activity) {
        this.activity = activity;
    }
}
