/*
 * Shared Runnable with an empty body; PurchaseFragment posts it to the main looper after a
 * successful fetch.
 */
package app.purchase.ui;

public final class EmptyPackageRefresh implements Runnable {
    public static final EmptyPackageRefresh INSTANCE = new EmptyPackageRefresh();

    @Override
    public final void run() {
        // Intentionally does nothing
    }
}
