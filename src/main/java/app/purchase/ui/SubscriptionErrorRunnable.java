package app.purchase.ui;

/**
 * Posted to the main thread to show the connection failure alert.
 */
public final class SubscriptionErrorRunnable implements Runnable {
    public final PurchaseFragment fragment;

    @Override
    public final void run() {
        fragment.showAlert("", "Retrieving subscribed packages list failed. Please check your internet connection");
    }

    public SubscriptionErrorRunnable(PurchaseFragment fragment) {
        this.fragment = fragment;
    }
}
