package app.did.ui;

import android.view.View;

/**
 * Identical in behavior to ViewHolderClickListener: a tap calls onItemClicked on the holder with
 * the position fixed at construction.
 */
public final class ViewHolderTapListener implements View.OnClickListener {
    public final DidListFragment.DidListItemHolder viewHolder;
    public final int position;

    public ViewHolderTapListener(final DidListFragment.DidListItemHolder didListItemHolder, final int n) {
        viewHolder = didListItemHolder;
        position = n;
    }

    @Override
    public final void onClick(final View view) {
        viewHolder.onItemClicked(position);
    }
}
