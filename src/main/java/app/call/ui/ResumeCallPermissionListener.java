/*
 * Final step of the permission chain. On grant it clears the awaiting flag and starts an outgoing
 * call or answers the incoming one, as the activity's incomingCall flag decides. On rejection it
 * shows a toast and closes the call.
 */
package app.call.ui;

import android.widget.Toast;

import app.permission.PermissionListener;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public class ResumeCallPermissionListener implements PermissionListener {

    public final CallFrameGUIActivityAppRTC activity;

    public ResumeCallPermissionListener(CallFrameGUIActivityAppRTC callFrameGUIActivityAppRTC) {
        activity = callFrameGUIActivityAppRTC;
    }

    @Override
    public void onPermissionGranted() {
        activity.awaitingPermission = false;
        if (!activity.incomingCall) {
            activity.startOutgoingCall();
        }else {
            activity.answerIncomingCall();
        }
    }

    @Override
    public void onPermissionRejected() {
        Toast.makeText(activity, activity.getString(R.string.call_permission_denied), Toast.LENGTH_LONG).show();
        CallFrameGUIActivityAppRTC.closeCall(activity);
    }
}
