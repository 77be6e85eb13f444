/*
 * On each click, flips the capture activity between capture modes 1 and 2. It stores the new mode
 * in captureMode, passes it to setCaptureMode and swaps the button icons.
 */
package chat.camera.listeners;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.cameraAndImage.FullscreenCameraCaptureActivity;

public final class ModeToggleListener implements View.OnClickListener {
    public final FullscreenCameraCaptureActivity activity;

    public ModeToggleListener(FullscreenCameraCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Mode 2 shows the countdown text and a camera icon on the mode button; mode 1 hides the
        // text and shows a video call icon.
        if (activity.captureMode == 1) {
            activity.captureMode = 2;
            activity.setCaptureMode(2);
            activity.captureButton.setImageResource(R.drawable.tap_for_photo_normal);
            activity.modeButton.setImageResource(R.drawable.ic_camera);
            activity.timerText.setVisibility(View.VISIBLE);
        } else {
            activity.captureMode = 1;
            activity.setCaptureMode(1);
            activity.captureButton.setImageResource(R.drawable.tap_for_photo_normal);
            activity.modeButton.setImageResource(R.drawable.ic_video_call);
            activity.timerText.setVisibility(View.GONE);
        }
    }
}
