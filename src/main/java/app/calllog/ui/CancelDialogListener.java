/*
 * Dismisses its dialog and does nothing else. It is stateless, so a single shared INSTANCE can be
 * passed to any dialog button.
 */
package app.calllog.ui;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // static read, the value is not used
        int listType = CallLogFragment.DEFAULT_LIST_TYPE;
        dialog.dismiss();
    }
}
