/*
 * A long-press handler bound to a single row that sends its stored item and position to
 * ChatListAdapter.onItemLongClick and reports the event as handled by returning true.
 */
package app.chat.actions;

import android.view.View;

final class ChatItemLongClickSecondListener implements View.OnLongClickListener {
    private final ChatListAdapter adapter;
    private final ChatListItem item;
    private final int position;

    ChatItemLongClickSecondListener(ChatListAdapter adapter, ChatListItem item, int position) {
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
