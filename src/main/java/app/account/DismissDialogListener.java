package app.account;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shared stateless instance. The clicked button index is ignored.
     */
    public static final DismissDialogListener instance = new DismissDialogListener();
}
