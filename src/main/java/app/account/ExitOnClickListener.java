/*
 * Dialog button listener that dismisses the dialog and then ends the whole process with exit
 * status 0.
 */
package app.account;

import android.content.DialogInterface;

public final class ExitOnClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface it, int which) {
        it.dismiss();
        System.exit(0);
    }

    public static final ExitOnClickListener instance = new ExitOnClickListener();
}
