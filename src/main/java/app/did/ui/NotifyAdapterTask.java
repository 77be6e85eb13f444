/*
 * Notifies the host list's adapter that its data changed.
 */
package app.did.ui;

public final class NotifyAdapterTask implements Runnable {
    public final DidListFragment host;

    public NotifyAdapterTask(DidListFragment didListFragment) {
        host = didListFragment;
    }

    @Override
    public final void run() {
        host.adapter.notifyDataSetChanged();
    }
}
