package app.call.ui;

import android.util.Log;

import app.permission.PermissionListener;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

/**
 * PermissionListener decorator: on grant it clears the permissionPending
 * flag and calls startCallWithPermission() before forwarding; on rejection
 * it logs and forwards.
 */
public class PermissionForwardingListener implements PermissionListener {

    public final CallFrameGUIActivityAppRTC activity;
    public final PermissionListener listener;

    public PermissionForwardingListener(CallFrameGUIActivityAppRTC activity, PermissionListener listener) {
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
