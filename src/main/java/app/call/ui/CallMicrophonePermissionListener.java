/*
 * Handles the result of the microphone permission request on the call screen. On grant it
 * broadcasts a request to initialize media recording. For a video call it then hides the main view
 * behind the permission view and asks for the camera; for an audio call it starts the outgoing
 * call or answers the incoming one. On rejection it shows a toast and closes the call.
 */
package app.call.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.permission.CameraPermissionRequester;
import app.permission.PermissionListener;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public class CallMicrophonePermissionListener implements PermissionListener {
    public final CallFrameGUIActivityAppRTC activity;
    public CallMicrophonePermissionListener(CallFrameGUIActivityAppRTC callFrameGUIActivityAppRTC) {
        activity = callFrameGUIActivityAppRTC;
    }

    @Override
    public void onPermissionGranted() {
        // Cleared first, and set again below when a camera request follows.
        activity.awaitingPermission = false;
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra("initializeMediaRecording", "");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        if (activity.callState.videoCall) {
            activity.awaitingPermission = true;
            activity.findViewById(R.id.main_view).setVisibility(View.GONE);
            activity.findViewById(R.id.permission_view).setVisibility(View.VISIBLE);
            // For video calls the call is started or answered only once the camera request
            // resolves, through ResumeCallPermissionListener, so this branch returns.
            CameraPermissionRequester.getInstance(activity).requestPermission(activity, new ResumeCallPermissionListener(activity));
            return;
        }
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
