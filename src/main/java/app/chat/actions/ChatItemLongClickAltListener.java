/*
 * A long-click listener that captures a row's ChatListItem and position when built and passes both
 * to ChatListAdapter.onItemLongClick, returning true so Android treats the long press as consumed.
 */
package app.chat.actions;

import android.view.View;

final class ChatItemLongClickAltListener implements View.OnLongClickListener {
    private final ChatListAdapter adapter;
    private final ChatListItem item;
    private final int position;

    ChatItemLongClickAltListener(ChatListAdapter adapter, ChatListItem item, int position) {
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
