/*
 * Stateless handler for the Cancel button of the purchase confirmation dialog; it only dismisses
 * the dialog and is shared through INSTANCE.
 */
package app.purchase.menu;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
