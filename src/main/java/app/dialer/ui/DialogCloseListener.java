/*
 * Dismisses the given dialog on click; CallPermissionDialogListener uses it for the permission
 * dialog's cancel button.
 */
package app.dialer.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
