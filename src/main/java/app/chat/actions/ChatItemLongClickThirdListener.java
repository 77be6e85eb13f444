/*
 * Forwards a long press on one row, with the ChatListItem and position fixed when the listener was
 * built, to ChatListAdapter.onItemLongClick, returning true to consume the gesture.
 */
package app.chat.actions;

import android.view.View;

final class ChatItemLongClickThirdListener implements View.OnLongClickListener {
    private final ChatListAdapter adapter;
    private final ChatListItem item;
    private final int position;

    ChatItemLongClickThirdListener(ChatListAdapter adapter, ChatListItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        adapter.onItemLongClick(item, position);
        return true;
    }
}
