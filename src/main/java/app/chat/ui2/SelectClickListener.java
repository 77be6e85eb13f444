package app.chat.ui2;

import android.view.View;

import app.transfer.FileDownloadTask;

/**
 * Starts a file download for a chat item when tapped. It records the item's id in the adapter's
 * pending set and refreshes the list now and again when the download reports back.
 */
public class SelectClickListener implements View.OnClickListener {
    public final ChatListCursorAdapter adapter;
    public final long itemId;
    public final String name;
    public final String code;

    public SelectClickListener(ChatListCursorAdapter adapter, long itemId, String name, String bundlev_code) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.name = name;
        this.code = bundlev_code;
    }

    @Override
    public void onClick(View v) {
        // The id is added before the download starts, so the refresh below already sees it;
        // nothing here removes it.
        adapter.pendingDownloadIds.add(this.itemId);

        FileDownloadTask.startDownload(adapter.activity, name, code, new FileDownloadTask.Callback() {
            @Override
            public void onResult(boolean success, String fileName) {
                // The refresh runs whether the download succeeded or failed; the result values are
                // not used.
                adapter.notifyDataSetChanged();
            }
        });
        // Rebinds the list right away, before the download finishes.
        adapter.notifyDataSetChanged();
    }
}
