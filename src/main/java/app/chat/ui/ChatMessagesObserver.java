package app.chat.ui;

import d.t.z;

import java.util.List;

public final class ChatMessagesObserver implements z {
    public final ChatFragment fragment;

    public ChatMessagesObserver(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object value) {
        ChatFragment fragment = this.fragment;
        // Assigned before notifying, so the redraw follows the new list.
        fragment.messages = (List) value;
        fragment.adapter.notifyDataSetChanged();
    }
}
