/*
 * Applies a resolved name to a one-to-one message row. It sets the name text and loads the profile
 * image with the name as fallback, but only while the holder is still bound to the same item. It
 * attaches no click listener, because the adapter set one during the bind.
 */
package dashboard.shortcut.messages;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.chat.media.AppUtils;

public final class MessageShortcutBinder implements Runnable {
    public final MessageShortcutAdapter adapter;
    public final MessageShortcutItem item;
    public final String name;
    public final MessageShortcutAdapter.MessageShortcutViewHolder viewHolder;

    public MessageShortcutBinder(MessageShortcutAdapter messageShortcutAdapter, MessageShortcutAdapter.MessageShortcutViewHolder messageShortcutViewHolder, String str, MessageShortcutItem messageShortcutItem) {
        this.adapter = messageShortcutAdapter;
        this.viewHolder = messageShortcutViewHolder;
        this.name = str;
        this.item = messageShortcutItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A holder that was rebound to another item while the name was looked up is left to that
        // item's binder.
        int position = this.viewHolder.getBindingAdapterPosition();
        // The item is compared by reference, so results for items from a replaced list are dropped
        // and the rebind's own lookup fills the row.
        if (position == RecyclerView.NO_POSITION || this.adapter.items.get(position) != this.item)
            return;
        this.viewHolder.nameView.setText(this.name);
        ImageUtil.loadImageWithFallback((Activity) this.adapter.context, AppUtils.resolveDisplayName(this.item.number), this.viewHolder.imageView, this.name);
    }
}
