/*
 * Applies a looked-up name to a call shortcut row. It sets the name text, loads the profile image
 * with the name as fallback and attaches a CallShortcutClickListener. These steps run only if the
 * holder is still bound to the same item it was resolved for.
 */
package dashboard.shortcut.calls;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.chat.media.AppUtils;

public final class CallShortcutBinder implements Runnable {
    public final CallShortcutAdapter adapter;
    public final FrequentCallItem item;
    public final String name;
    public final CallShortcutAdapter.CallShortcutViewHolder viewHolder;

    public CallShortcutBinder(CallShortcutAdapter callShortcutAdapter, CallShortcutAdapter.CallShortcutViewHolder callShortcutViewHolder, String str, FrequentCallItem frequentCallItem) {
        this.adapter = callShortcutAdapter;
        this.viewHolder = callShortcutViewHolder;
        this.name = str;
        this.item = frequentCallItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A holder that was rebound to another item while the name was looked up is left to that
        // item's binder.
        int position = this.viewHolder.getBindingAdapterPosition();
        // The check compares by reference. After a new list arrives, results for old items are
        // dropped and the rebind's own lookup fills the row.
        if (position == RecyclerView.NO_POSITION || this.adapter.items.get(position) != this.item)
            return;
        this.viewHolder.nameView.setText(this.name);
        ImageUtil.loadImageWithFallback((Activity) this.adapter.context, AppUtils.resolveDisplayName(this.item.number), this.viewHolder.imageView, this.name);
        this.viewHolder.itemView.setOnClickListener(new CallShortcutClickListener(this.adapter, this.item));
    }
}
