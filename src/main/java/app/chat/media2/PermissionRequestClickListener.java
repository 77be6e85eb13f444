/*
 * Asks for the location permissions that are still ungranted, with request code 2, so the answer
 * goes to the dialog's permission result callback.
 */
package app.chat.media2;

import android.os.Build;
import android.util.Log;
import android.view.View;

import app.chat.media.AppUtils;

public final class PermissionRequestClickListener implements View.OnClickListener {

    public final LocationSettingsDialog dialog;

    public PermissionRequestClickListener(LocationSettingsDialog locationSettingsDialog) {
        this.dialog = locationSettingsDialog;
    }

    @Override
    public final void onClick(View view) {
        // Below API 23, or once every location permission is granted, the click does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppUtils.getUngrantedLocationPermissions(dialog.getActivity()).length > 0) {
            Log.i("StartupPermissions", "Required permissions not granted. Requesting permissions.");
            dialog.requestPermissions(AppUtils.getUngrantedLocationPermissions(dialog.getActivity()), 2);
        }
    }
}
