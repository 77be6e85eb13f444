/*
 * A stateless dialog button handler that only dismisses its dialog; the private constructor leaves
 * the shared INSTANCE as its single instance.
 */
package app.chat.actions;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private DismissDialogListener() {
    }
}
