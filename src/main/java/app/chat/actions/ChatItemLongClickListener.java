/*
 * Holds one row's ChatListItem and position and, on a long press, hands them to
 * ChatListAdapter.onItemLongClick, returning true so the press is consumed and no follow-up click
 * is delivered.
 */
package app.chat.actions;

import android.view.View;

final class ChatItemLongClickListener implements View.OnLongClickListener {
    private final ChatListAdapter adapter;
    private final ChatListItem item;
    private final int position;

    ChatItemLongClickListener(ChatListAdapter adapter, ChatListItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        adapter.onItemLongClick(item, position);
        return true;
    }

}
