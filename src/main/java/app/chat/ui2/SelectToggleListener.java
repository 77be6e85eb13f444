package app.chat.ui2;

import android.view.View;

import app.transfer.FileDownloadTask;

/**
 * Download trigger for one chat item. It marks the item as pending in the adapter, hands the name
 * and tag to the download task, and redraws the list on click and on completion.
 */
public class SelectToggleListener implements View.OnClickListener {
    public final ChatListCursorAdapter adapter;
    public final long itemId;
    public final String name;
    public final String tag;

    public SelectToggleListener(ChatListCursorAdapter adapter, long itemId, String name, String bundle) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.name = name;
        this.tag = bundle;
    }

    @Override
    public void onClick(View v) {
        // Added to the adapter's shared pending set first, so the immediate redraw below can
        // include this item.
        adapter.pendingDownloadIds.add(this.itemId);

        FileDownloadTask.startDownload(adapter.activity, name, tag,
                new FileDownloadTask.Callback() {
                    @Override
                    public void onResult(boolean success, String code) {
                        // Both success and failure lead to the same redraw; the callback's
                        // arguments are ignored.
                        adapter.notifyDataSetChanged();
                    }
                });
        // The first redraw happens before any result arrives.
        adapter.notifyDataSetChanged();
    }
}
