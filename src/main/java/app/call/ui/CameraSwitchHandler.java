package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import org.webrtc.CameraVideoCapturer;

/**
 * WebRTC CameraVideoCapturer.CameraSwitchHandler that, once the switch is
 * done, posts a CameraSwitchDoneRunnable to the activity's handler. Errors
 * are ignored.
 */
public class CameraSwitchHandler implements CameraVideoCapturer.CameraSwitchHandler {

    public final CallFrameGUIActivityAppRTC activity;

    public CameraSwitchHandler(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraSwitchDone(boolean cameraFlip) {
        // Camera callbacks can arrive off the UI thread; posting moves the update onto the
        // activity's handler.
        activity.handler.post(new CameraSwitchDoneRunnable(this));
    }

    @Override
    public void onCameraSwitchError(String err) {

    }
}
