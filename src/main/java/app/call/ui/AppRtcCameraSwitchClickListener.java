/*
 * Handles a tap on a call screen's camera-switch control. When the activity has a media manager,
 * it pairs that manager with a new switch handler in a task and hands the task to be run in the
 * background.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import app.call.webrtc.MediaManager;
import app.call.webrtc.SwitchCameraTask;
import app.chat.message.util.ChatMessageUtils;

public class AppRtcCameraSwitchClickListener implements View.OnClickListener {
    public final CallFrameGUIActivityAppRTC activity;

    public AppRtcCameraSwitchClickListener(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MediaManager mediaManager = activity.mediaManager;
        // Taps before the media manager exists do nothing.
        if (mediaManager != null) {
            CameraSwitchHandler switchHandler = new CameraSwitchHandler(activity);
            SwitchCameraTask switchCameraTask = new SwitchCameraTask(mediaManager, switchHandler);
            ChatMessageUtils.runInBackground(switchCameraTask);
        }
    }
}
