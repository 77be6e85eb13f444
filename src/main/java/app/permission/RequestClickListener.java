/*
 * Dialog button handler that delays a permission request until the user taps the button. It keeps
 * the requester, activity and listener, and calls requestPermission with them on click.
 * PermissionRequester.requestWithRationale uses it for its OK button.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

public final class RequestClickListener implements DialogInterface.OnClickListener {
    public final PermissionRequester permissionRequester;
    public final Activity activity;
    public final PermissionListener listener;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        permissionRequester.requestPermission(activity, listener);
    }

    public RequestClickListener(PermissionRequester permissionRequester, Activity activity, PermissionListener listener) {
        this.permissionRequester = permissionRequester;
        this.activity = activity;
        this.listener = listener;
    }
}
