/*
 * Dialog button that opens this app's system details settings page, addressed by a package URI of
 * the activity's package name. The NEW_TASK flag starts it in its own task, and the dialog is
 * dismissed afterwards.
 */
package app.chat.ui.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elvalio.itelmobiledialer.ims.LocationSendActivity;

public final class SettingsOpenClickListener implements DialogInterface.OnClickListener {
    public final LocationSendActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        dialog.dismiss();
    }

    public SettingsOpenClickListener(LocationSendActivity activity) {
        this.activity = activity;
    }
}
