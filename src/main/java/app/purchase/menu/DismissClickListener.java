/*
 * Dialog button handler that only closes the dialog it belongs to; the fragment passed to the
 * constructor is ignored.
 */
package app.purchase.menu;

import android.content.DialogInterface;

/**
 * Dismiss click listener
 */
public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(PurchaseFragment fragment) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
