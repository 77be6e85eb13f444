/*
 * Stateless OK-button handler for the no-internet dialog shown by PackageSelectListener; it only
 * dismisses the dialog and is shared through INSTANCE.
 */
package app.purchase.menu;

import android.content.DialogInterface;

public final class ConnectivityErrorListener implements DialogInterface.OnClickListener {
    public static final ConnectivityErrorListener INSTANCE = new ConnectivityErrorListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
