package app.purchase.callback;

// Implemented by the subscribed-packages fragment; the purchase menu calls it after a purchase
public interface PurchaseCallback {
    void reloadPackages();
}
