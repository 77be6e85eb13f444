/*
 * Click handler that closes the dialog it is attached to. It has no instance fields, so any dialog
 * can share the one static instance.
 */
package chat.group.dialogs;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Unused read of the static field
        int i2 = GroupDetailsActivity.lastAction;
        dialogInterface.dismiss();
    }
}
