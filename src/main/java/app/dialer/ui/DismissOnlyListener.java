/*
 * Dialog button listener that only dismisses the dialog; it keeps no state, so the shared INSTANCE
 * can serve any dialog.
 */
package app.dialer.ui;

import android.content.DialogInterface;

public final class DismissOnlyListener implements DialogInterface.OnClickListener
{
    public static final DismissOnlyListener INSTANCE = new DismissOnlyListener();
    public DismissOnlyListener() {}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int state = AppUtils.NONE;
        dialog.dismiss();
    }
}
