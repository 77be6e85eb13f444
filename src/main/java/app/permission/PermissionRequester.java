/*
 * Base class for per-permission requesters: subclasses supply isGranted and requestPermission.
 * requestWithRationale skips its dialog when the permission is already granted; otherwise the
 * dialog's OK button calls requestPermission through RequestClickListener.
 */
package app.permission;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public abstract class PermissionRequester {

    public abstract boolean isGranted();
    public abstract void requestPermission(Activity activity, PermissionListener permissionListener2);
    public void requestWithRationale(Activity activity, PermissionListener permissionListener, String message) {
        if (isGranted()) {
            permissionListener.onPermissionGranted();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        // The dialog cannot be cancelled and has only a positive button, so it closes only through
        // OK, which always leads to a request.
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(StringResources.ok_button), new RequestClickListener(this, activity, permissionListener));
        builder.create().show();
    }
}
