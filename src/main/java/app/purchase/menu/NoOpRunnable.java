/*
 * Stateless Runnable shared through INSTANCE; its run only reads the static
 * PurchaseFragment.availablePackages field and changes no state.
 */
package app.purchase.menu;

import java.util.ArrayList;

import app.bundle.net.BundlePackage;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
        ArrayList<BundlePackage> packages = PurchaseFragment.availablePackages;
    }
}
