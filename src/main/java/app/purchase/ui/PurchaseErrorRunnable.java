/*
 * Shows the purchased-packages failure alert with the server's response text in parentheses; it is
 * posted to the main looper when onResponse gets status 33.
 */
package app.purchase.ui;

public final class PurchaseErrorRunnable implements Runnable {
    public final PurchaseFragment owner;
    public final String errorMessage;

    @Override
    public final void run() {
        owner.showAlert("", "Retrieving purchased packages failed. Please contact support(" + errorMessage + ")");
    }

    public PurchaseErrorRunnable(PurchaseFragment owner, String errorMessage) {
        this.owner = owner;
        this.errorMessage = errorMessage;
    }
}
