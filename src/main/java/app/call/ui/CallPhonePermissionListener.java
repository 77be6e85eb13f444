package app.call.ui;

import android.app.Activity;
import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import app.permission.MicrophonePermissionRequester;
import app.permission.PermissionListener;

/**
 * On grant it sets the permissionPending flag and requests the next
 * permission through MicrophonePermissionRequester with a
 * CallMicrophonePermissionListener. On denial it toasts the call-permission-denied
 * string and ends the call.
 */
public class CallPhonePermissionListener implements PermissionListener {

    public final CallFrameGUIActivityAppRTC activity;

    public CallPhonePermissionListener(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        activity.permissionPending = false;
        // Marked pending again because a second request, for the microphone, starts right away.
        activity.permissionPending = true;
        // Chains the next request; CallMicrophonePermissionListener handles its result.
        MicrophonePermissionRequester.getInstance(activity).requestPermission(activity, new CallMicrophonePermissionListener(activity));
    }

    @Override
    public void onPermissionRejected() {
        Activity hostActivity = this.activity;
        Toast.makeText(hostActivity, hostActivity.getString(R.string.call_permission_denied), Toast.LENGTH_LONG).show();
        // Denial ends the call, and no further permission is requested.
        CallFrameGUIActivityAppRTC.closeCall(activity);
    }
}
