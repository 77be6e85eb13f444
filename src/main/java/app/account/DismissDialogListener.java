/*
 * Stateless dialog button listener that only dismisses the dialog; INSTANCE and instance are two
 * separate objects that behave the same, so either can be shared.
 */
package app.account;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static final DismissDialogListener instance = new DismissDialogListener();
}
