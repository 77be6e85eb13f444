/*
 * A shared, stateless handler that only dismisses its dialog. AddLevelListener uses it for the
 * Cancel button of the create dialog.
 */
package app.contact.advancedsearch;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = AdvancedSearchFragment.defaultIndex;
        dialog.dismiss();
    }
}
