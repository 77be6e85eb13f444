/*
 * A stateless button listener that just dismisses the dialog, so one shared INSTANCE can serve
 * every dialog.
 */
package app.did.ui;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public static final DismissOnClickListener INSTANCE;

    static {
        INSTANCE = new DismissOnClickListener();
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        int state = DidListFragment.state;
        dialogInterface.dismiss();
    }
}
