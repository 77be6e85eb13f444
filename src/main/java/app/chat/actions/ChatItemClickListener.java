/*
 * A click listener for a whole row that passes the ChatListItem captured at construction to
 * ChatListAdapter.onItemClick and ignores the clicked view.
 */
package app.chat.actions;

import android.view.View;

final class ChatItemClickListener implements View.OnClickListener {
    private final ChatListAdapter adapter;
    private final ChatListItem item;

    ChatItemClickListener(ChatListAdapter adapter, ChatListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        adapter.onItemClick(item);
    }

}
