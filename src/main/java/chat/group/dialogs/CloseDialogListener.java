/*
 * Dialog button handler that only dismisses its dialog. It keeps no state, so one shared INSTANCE
 * can serve every dialog.
 */
package chat.group.dialogs;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    public CloseDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
