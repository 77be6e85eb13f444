/*
 * Forwards a click on the view it is attached to to the capture activity's onBackPressed, so that
 * button behaves like the system back key.
 */
package chat.camera.listeners;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.cameraAndImage.FullscreenCameraCaptureActivity;

public final class BackClickListener implements View.OnClickListener {
    public final FullscreenCameraCaptureActivity activity;

    public BackClickListener(FullscreenCameraCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
