/*
 * A click listener for one row's avatar that passes that row's ChatListItem to
 * ChatListAdapter.onAvatarClick on every click and ignores the clicked view.
 */
package app.chat.actions;

import android.view.View;

final class ChatItemAvatarClickListener implements View.OnClickListener {
    private final ChatListAdapter adapter;
    private final ChatListItem item;

    ChatItemAvatarClickListener(ChatListAdapter adapter, ChatListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        adapter.onAvatarClick(item);
    }
}
