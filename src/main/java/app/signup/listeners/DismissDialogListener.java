/*
 * Provides one shared, stateless dialog click handler.
 */
package app.signup.listeners;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        int requestCode = ProfileInfoUpdateActivity.requestCode;
        // Any button or item closes the dialog; the index is not consulted.
        dialogInterface.dismiss();
    }

}
