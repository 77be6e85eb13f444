/*
 * Dialog button handler with no state of its own, shared through INSTANCE; a click reads the
 * static PurchaseFragment.availablePackages list without changing it, then dismisses the dialog.
 */
package app.purchase.menu;

import android.content.DialogInterface;

import java.util.ArrayList;

import app.bundle.net.BundlePackage;

public final class DismissPurchaseListener implements DialogInterface.OnClickListener {
    public static final DismissPurchaseListener INSTANCE = new DismissPurchaseListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList<BundlePackage> packages = PurchaseFragment.availablePackages;
        dialogInterface.dismiss();
    }
}
