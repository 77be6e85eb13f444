/*
 * Shared click listener that closes the dialog it fires for; PurchaseFragment uses it for the OK
 * button of its alerts.
 */
package app.purchase.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
