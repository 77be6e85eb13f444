/*
 * Dismisses the dialog and then terminates the whole process with exit status 0.
 */
package app.account;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.account.AmberSettingsFragment;

public final class ExitAppClickListener implements DialogInterface.OnClickListener {
    public static final ExitAppClickListener instance = new ExitAppClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AmberSettingsFragment.Companion companion = AmberSettingsFragment.Companion;
        dialogInterface.dismiss();
        // Ends the process immediately after the dismiss, so any code after this call never runs.
        System.exit(0);
    }
}
