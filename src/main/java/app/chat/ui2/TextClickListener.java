/*
 * Click handler that asks the adapter's fragment to open a document using the stored text.
 */
package app.chat.ui2;

import android.view.View;

public class TextClickListener implements View.OnClickListener {
    public final ChatListCursorAdapter adapter;
    public final long itemId;
    public final String text;

    public TextClickListener(ChatListCursorAdapter adapter, long itemId, String text) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Only the text is passed on; the stored item id is not used when opening.
        adapter.fragment.openDocument(text);
    }
}
