package app.purchase.callback;

// Marker interface implemented by the purchase fragment
public interface PurchaseCallback {
}
