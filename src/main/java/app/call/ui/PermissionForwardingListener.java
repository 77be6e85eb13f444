package app.call.ui;

import android.util.Log;

import app.permission.PermissionListener2;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

/**
 * PermissionListener2 decorator: on grant it clears the permissionPending
 * flag and calls startCallWithPermission() before forwarding; on rejection
 * it logs and forwards.
 */
public class PermissionForwardingListener implements PermissionListener2 {

    public final CallFrameGUIActivityAppRTC activity;
    public final PermissionListener2 listener;

    public PermissionForwardingListener(CallFrameGUIActivityAppRTC activity, PermissionListener2 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPermissionGranted() {
        // Cleared first, then the call is started, and only after that is the wrapped listener
        // told.
        this.activity.permissionPending = false;
        this.activity.startCallWithPermission();
        listener.onPermissionGranted();
    }

    @Override
    public void onPermissionRejected() {
        Log.i("SolteLinClient", "Permission not granted");
        // Rejection leaves permissionPending untouched; only the wrapped listener reacts.
        listener.onPermissionRejected();
    }
}
