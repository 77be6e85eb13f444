/*
 * Runnable that redraws every row of the given fragment's package adapter; as with any
 * RecyclerView adapter update, run it on the main thread.
 */
package app.purchase.menu;

public final class NotifyAdapterRunnable implements Runnable {
    public final PurchaseFragment fragment;

    public NotifyAdapterRunnable(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
