/*
 * On click, ends the capture activity by calling finishWithResult with result code 0, the value of
 * Activity.RESULT_CANCELED, and no output path.
 */
package chat.camera.listeners;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.cameraAndImage.FullscreenCameraCaptureActivity;

public final class CaptureClickListener implements View.OnClickListener {
    public final FullscreenCameraCaptureActivity activity;

    public CaptureClickListener(FullscreenCameraCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult(0, null);
    }
}
