/*
 * Dialog button handler that closes StartupPermissionsActivity by finishing it, whichever button
 * index it is attached to.
 */
package app.permissions;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.permissions.StartupPermissionsActivity;

public final class CloseDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
    public CloseDialogClickListener(StartupPermissionsActivity activity){
        this.activity = activity;
    }
    public final StartupPermissionsActivity activity;
}
