/*
 * Runnable that tells the adapter of the owner's fragment that its data changed, so the contact
 * result list is redrawn whenever the task runs.
 */
package app.directorysearch.listeners;

import com.elvalio.itelmobiledialer.dialer.directorySearch.DirectorySearchContactSelectionFragment.ContactSearchAdapterOwner;

public final class AdapterRefreshTask implements Runnable {
    public final ContactSearchAdapterOwner holder;

    public AdapterRefreshTask(ContactSearchAdapterOwner holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.getFragment().adapter.notifyDataSetChanged();
    }
}
