/*
 * Opens the image viewer when a chat list row is tapped. It passes the stored message id, the
 * action string and the row's current image view to the adapter's fragment.
 */
package app.chat.ui2;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final ChatListCursorAdapter adapter;
    public final long messageId;
    public final String text;
    public final ChatListCursorAdapter.MessageViewHolder holder;

    public ActionClickListener(ChatListCursorAdapter adapter, long item_id, String action_code, ChatListCursorAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.messageId = item_id;
        this.text = action_code;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The image view is read from the holder at click time, not at construction, so it is
        // whichever view the holder has when tapped.
        adapter.fragment.openImageViewer(this.messageId, text, holder.imageView);
    }
}
