/*
 * Dialog button handler that opens the system app details settings page for this package, where
 * the user can grant permissions by hand, and then dismisses the dialog.
 */
package app.permissions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elvalio.itelmobiledialer.permissions.StartupPermissionsActivity;

public final class SettingsClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent settingIntent =
                new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
        // NEW_TASK starts the settings screen in its own task instead of on top of this app's
        // stack.
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(settingIntent);
        dialogInterface.dismiss();
    }
    public SettingsClickListener(StartupPermissionsActivity activity){
        this.activity = activity;
    }
    public final StartupPermissionsActivity activity;
}
