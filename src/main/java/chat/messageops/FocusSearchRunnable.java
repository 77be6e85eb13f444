/*
 * Puts focus in the search input, records that on the holder and shows the soft keyboard for it.
 */
package chat.messageops;

import app.dialer.ui.KeyboardUtil;

public final class FocusSearchRunnable implements Runnable {
    public final SearchBarController.SearchViewHolder holder;

    public FocusSearchRunnable(SearchBarController.SearchViewHolder searchViewHolder) {
        this.holder = searchViewHolder;
    }

    @Override
    public final void run() {
        this.holder.searchInput.requestFocus();
        this.holder.focused = true;
        KeyboardUtil.showKeyBoard(this.holder.searchInput);
    }
}
