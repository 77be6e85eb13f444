/*
 * Shared dialog button handler that only closes the dialog, whichever button was pressed, so one
 * stateless instance serves every dialog.
 */
package app.account;

import android.content.DialogInterface;

public final class DismissOnlyDialogListener implements DialogInterface.OnClickListener {
    public static final DismissOnlyDialogListener INSTANCE = new DismissOnlyDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int it) {
        dialog.dismiss();
    }
}
