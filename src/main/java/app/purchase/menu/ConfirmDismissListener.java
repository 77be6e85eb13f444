/*
 * Stateless dialog button handler shared through INSTANCE; a click reads the static
 * PurchaseFragment.availablePackages list into a local, changes nothing, and dismisses the dialog.
 */
package app.purchase.menu;

import android.content.DialogInterface;

import java.util.ArrayList;

import app.bundle.net.BundlePackage;

public final class ConfirmDismissListener implements DialogInterface.OnClickListener {
    public static final ConfirmDismissListener INSTANCE = new ConfirmDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList<BundlePackage> packages = PurchaseFragment.availablePackages;
        dialogInterface.dismiss();
    }
}
