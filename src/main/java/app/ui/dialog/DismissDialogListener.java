package app.ui.dialog;

import android.content.DialogInterface;

/**
 * Click listener that dismisses the dialog it was clicked in.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * Stateless, so one shared instance serves every dialog button whose only job is to close the
     * dialog.
     */
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
