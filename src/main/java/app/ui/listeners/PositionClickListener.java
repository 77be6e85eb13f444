/*
 * Turns a view click into a callback that carries a fixed position: the index stored at
 * construction is passed, together with the clicked view, to onItemClick on every click.
 */
package app.ui.listeners;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public interface ItemClickCallback {
        void onItemClick(int pos, View v);
    }

    public final ItemClickCallback callback;
    public final int position;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override public void onClick(final View v) {
        callback.onItemClick(position, v);
    }
}
