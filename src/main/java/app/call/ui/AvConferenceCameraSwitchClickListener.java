package app.call.ui;

import android.view.View;

import app.chat.message.util.ChatMessageUtils;
import app.call.webrtc.MediaManager;
import app.call.webrtc.SwitchCameraTask;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

/**
 * Click listener that, when the activity has a MediaManager, runs a
 * SwitchCameraTask via ChatMessageUtils.runInBackground() against that
 * MediaManager with a CameraSwitchListener.
 */
public final class AvConferenceCameraSwitchClickListener implements View.OnClickListener {

    public final AVConferenceCallActivity activity;

    public AvConferenceCameraSwitchClickListener(AVConferenceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Local copy so the null check and the task use the same MediaManager; without one,
        // nothing happens.
        MediaManager mediaManager = activity.mediaManager;
        if (mediaManager != null) {
            CameraSwitchListener uiController = new CameraSwitchListener(activity);
            // The switch runs off the UI thread, and the CameraSwitchListener receives the result
            // for the activity.
            ChatMessageUtils.runInBackground(new SwitchCameraTask(mediaManager, uiController));
        }
    }
}
