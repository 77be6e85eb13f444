/*
 * Clears the loading flag and rebinds, so an empty list now shows the no-items text instead of the
 * loading text.
 */
package app.purchase.ui;

public final class ResetLoadingRunnable implements Runnable {
    public final PurchaseFragment fragment;

    @Override
    public final void run() {
        fragment.adapter.showEmptyLoading = false;
        fragment.adapter.notifyDataSetChanged();
    }

    public ResetLoadingRunnable(PurchaseFragment fragment) {
        this.fragment = fragment;
    }
}
