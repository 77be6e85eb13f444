package app.did.ui;

import android.view.View;

/**
 * Forwards a click on a list row to its holder's onItemClicked, passing the position captured when
 * the listener was created.
 */
public final class ViewHolderClickListener implements View.OnClickListener {
    public final DidListFragment.DidListItemHolder viewHolder;
    /**
     * Fixed at construction, so a listener created before the list changes keeps passing the old
     * position.
     */
    public final int position;

    public ViewHolderClickListener(final DidListFragment.DidListItemHolder didListItemHolder, final int n) {
        viewHolder = didListItemHolder;
        position = n;
    }

    @Override
    public final void onClick(final View view) {
        viewHolder.onItemClicked(position);
    }
}
