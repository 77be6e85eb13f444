/*
 * Clears the host fragment's dialogShowing flag whenever the dialog is dismissed, whatever closed
 * it.
 */
package app.did.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final DidListFragment host;

    public DismissListener(final DidListFragment didListFragment) {
        host = didListFragment;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        host.dialogShowing = false;
    }
}
