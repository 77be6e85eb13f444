/*
 * Stateless OK-button handler for the insufficient-balance error dialog; it only dismisses the
 * dialog, and one shared INSTANCE serves every use.
 */
package app.purchase.menu;

import android.content.DialogInterface;

public final class BalanceErrorListener implements DialogInterface.OnClickListener {
    public static final BalanceErrorListener INSTANCE = new BalanceErrorListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
