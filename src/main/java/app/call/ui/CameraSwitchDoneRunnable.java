/*
 * Finishes a camera switch on the thread behind the activity's handler, and reads pendingCameraId
 * only when it runs, not when it was posted.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

/**
 * Runnable posted to the activity's handler from
 * CameraSwitchHandler.onCameraSwitchDone(). Simply calls
 * activity.applyCameraSwitch(activity.pendingCameraId).
 */
public final class CameraSwitchDoneRunnable implements Runnable {

    public final CameraSwitchHandler switchHandler;

    public CameraSwitchDoneRunnable(CameraSwitchHandler switchHandler) {
        this.switchHandler = switchHandler;
    }

    @Override
    public void run() {
        // The activity is reached through the switch handler, which holds the only reference.
        CallFrameGUIActivityAppRTC activity = switchHandler.activity;
        activity.applyCameraSwitch(activity.pendingCameraId);
    }
}
