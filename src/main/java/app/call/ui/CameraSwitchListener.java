/*
 * Refreshes local video mirroring after a WebRTC camera switch finishes, passing the activity's
 * current localVideoMirrored flag; switch errors are received and dropped, so the mirror stays as
 * it was.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

import org.webrtc.CameraVideoCapturer;

public class CameraSwitchListener implements CameraVideoCapturer.CameraSwitchHandler {
    public final AVConferenceCallActivity activity;

    public CameraSwitchListener(AVConferenceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        activity.updateLocalMirror(activity.localVideoMirrored);
    }

    @Override
    public void onCameraSwitchError(String s) {

    }
}
