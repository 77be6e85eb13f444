/*
 * Stores each value delivered by the observed LiveData as the activity's messageList. The cast is
 * unchecked, so the source must emit a List.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import java.util.List;

public final class MessageListObserver implements androidx.lifecycle.Observer {
    private final ChatWindowActivity activity;

    public MessageListObserver(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        activity.messageList = (List) o;
    }
}
