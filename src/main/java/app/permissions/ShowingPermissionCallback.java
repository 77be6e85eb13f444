/*
 * Receives the contacts permission result for the details screen. On grant it asks the activity to
 * rebuild its permission content, and on denial it shows the activity's exit dialog; it keeps no
 * other state.
 */
package app.permissions;

import com.elvalio.itelmobiledialer.util.AppLogger;

import app.permission.PermissionListener;

import com.elvalio.itelmobiledialer.permissions.ShowingPermissionDetailsActivity;

public class ShowingPermissionCallback implements PermissionListener {

    public ShowingPermissionCallback(ShowingPermissionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        AppLogger logger = ShowingPermissionDetailsActivity.logger;
        activity.setupPermissionContent();
    }

    @Override
    public void onPermissionRejected() {
        activity.showExitDialog();
    }

    public final ShowingPermissionDetailsActivity activity;
}
