/*
 * Cancel handler for the clear-calls confirmation, which only dismisses the dialog. It holds no
 * state, so one shared INSTANCE serves every dialog.
 */
package app.calllog.ui;

import android.content.DialogInterface;

public final class CancelClearCallsListener implements DialogInterface.OnClickListener {
    public static final CancelClearCallsListener INSTANCE = new CancelClearCallsListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // static read, the value is not used
        int tab = CallListFragment.TAB_ALL_CALLS;
        dialog.dismiss();
    }
}
