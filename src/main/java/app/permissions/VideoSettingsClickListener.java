/*
 * Dialog button handler that sends the user to this package's system app details settings page to
 * grant video permissions manually, then dismisses the dialog.
 */
package app.permissions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elvalio.itelmobiledialer.permissions.VideoPermissionRequestActivity;

public final class VideoSettingsClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent settingIntent =
                new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
        // NEW_TASK opens the settings screen in a separate task rather than on top of the video
        // permission screen.
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(settingIntent);
        dialogInterface.dismiss();
    }

    public VideoSettingsClickListener(VideoPermissionRequestActivity activity){
        this.activity = activity;
    }

    public final VideoPermissionRequestActivity activity;
}
