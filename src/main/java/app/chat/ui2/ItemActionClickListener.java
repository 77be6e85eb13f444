/*
 * Tap handler for a chat list item that opens the image viewer through the adapter's fragment. It
 * passes the item's id, the stored action string and the holder's image view.
 */
package app.chat.ui2;

import android.view.View;

public class ItemActionClickListener implements View.OnClickListener {
    public final ChatListCursorAdapter adapter;
    public final long messageId;
    public final String text;
    public final ChatListCursorAdapter.MessageViewHolder holder;

    public ItemActionClickListener(ChatListCursorAdapter adapter, long item_id, String action_code, ChatListCursorAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.messageId = item_id;
        this.text = action_code;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The holder's imageView is read on each click, so a rebound holder passes its current
        // view.
        adapter.fragment.openImageViewer(this.messageId, text, holder.imageView);
    }
}
