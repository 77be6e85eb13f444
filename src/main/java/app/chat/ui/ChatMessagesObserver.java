/*
 * Stores each emitted message list in the chat fragment and triggers a full adapter refresh.
 */
package app.chat.ui;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ChatMessagesObserver implements Observer {
    public final ChatFragment fragment;

    public ChatMessagesObserver(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Unchecked cast; a value that is not a List would throw here.
        fragment.messages = (List) value;
        fragment.adapter.notifyDataSetChanged();
    }
}
