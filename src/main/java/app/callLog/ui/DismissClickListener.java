/*
 * Dialog-button handler that only dismisses the dialog. It holds no state, so one instance serves
 * every dialog.
 */
package app.callLog.ui;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
