/*
 * Toggles video on a call that has not ended and is video-capable. If the camera is permitted, it
 * switches to audio: it clears both video flags, refreshes the call info, shows the audio view,
 * hides the local video and stops video. Otherwise it requests camera permission and routes the
 * result to a CameraPermissionCallback.
 */
package app.call.ui;

import android.view.View;

import app.permission.CameraPermissionRequester;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class CallToggleClickListener implements View.OnClickListener {
    public final CallFrameGUIActivityAppRTC activity;

    public CallToggleClickListener(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Clicks after the call has ended, or on calls without video capability, do nothing.
        if (!this.activity.callEnded && this.activity.callState.videoCapable) {
            if (this.activity.callState.cameraPermitted) {
                this.activity.callState.videoStarted = false;
                this.activity.callState.cameraPermitted = false;
                String str = this.activity.callState.displayName;
                this.activity.updateCallInfo(str, 0, this.activity.callState.dialedNumber);
                this.activity.showAudioView(true);
                this.activity.setLocalVideoVisible(false);
                this.activity.stopVideo();
                return;
            }
            CameraPermissionCallback callback = new CameraPermissionCallback(this.activity);
            activity.awaitingPermission = true;
            CameraPermissionRequester.getInstance(activity).requestPermission(activity, new PermissionForwardingListener(activity, callback));

        }
    }
}
