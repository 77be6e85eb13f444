/*
 * Makes the fragment's adapter rebind every row; it is posted to the main looper, where
 * RecyclerView updates must run.
 */
package app.purchase.ui;

public final class NotifyAdapterRunnable implements Runnable {
    public final PurchaseFragment fragment;

    @Override
    public final void run() {
        fragment.adapter.notifyDataSetChanged();
    }

    public NotifyAdapterRunnable(PurchaseFragment fragment) {
        this.fragment = fragment;
    }
}
