/*
 * Turns presses on the capture button into photos or recording. Pressing schedules a long-press
 * runnable for one second later and marks the button held; releasing or cancelling clears the flag
 * and the pending runnable. On release, an active recording is stopped; otherwise, if no capture
 * is under way, a picture is taken with the activity's picture callback. RecordCountdownTimer
 * reads the same held flag.
 */
package chat.camera.listeners;

import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.elvalio.itelmobiledialer.chat.cameraAndImage.FullscreenCameraCaptureActivity;

public final class RecordTouchListener implements View.OnTouchListener {
    public final FullscreenCameraCaptureActivity activity;
    public final Handler handler;
    public final Runnable longPressRunnable;

    public RecordTouchListener(FullscreenCameraCaptureActivity activity, Handler handler,
                               Runnable longPressRunnable) {
        this.activity = activity;
        this.handler = handler;
        this.longPressRunnable = longPressRunnable;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        Log.d("Sam", "On Touch thread: "+Thread.currentThread().getName());

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A release within 1000 ms removes this runnable before it runs, so only a press held
            // a full second reaches longPressRunnable.
            handler.postDelayed(longPressRunnable, 1000);
            activity.isButtonHeld = true;
        }

        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            Log.d("FSCaptureActivity", "isRecording: " + activity.isRecording);
            activity.isButtonHeld = false;
            handler.removeCallbacks(longPressRunnable);
            if (activity.isRecording) {
                activity.stopRecording();
            } else if (!activity.isCapturing) {
                // The button is disabled before the shot so further taps cannot start another
                // capture; nothing here enables it again.
                activity.captureButton.setEnabled(false);
                Camera camera = activity.camera;
                if (camera != null) {
                    // With a flash available and switched on, torch mode is set so the light stays
                    // on during the shot.
                    if ((activity.hasFlash) && (activity.isFlashOn)) {
                        Camera.Parameters params = camera.getParameters();
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        activity.camera.setParameters(params);
                    }
                    activity.camera.takePicture(null, null, activity.pictureCallback);
                }

            }
        }

        // Handled the same way as ACTION_CANCEL above.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.d("FSCaptureActivity", "isRecording: " + activity.isRecording);
            activity.isButtonHeld = false;
            handler.removeCallbacks(longPressRunnable);
            if (activity.isRecording) {
                activity.stopRecording();
            } else if (!activity.isCapturing) {
                activity.captureButton.setEnabled(false);
                Camera camera = activity.camera;
                if (camera != null) {
                    if ((activity.hasFlash) && (activity.isFlashOn)) {
                        Camera.Parameters params = camera.getParameters();
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        activity.camera.setParameters(params);
                    }
                    activity.camera.takePicture(null, null, activity.pictureCallback);
                }

            }
        }

        // Consuming every event keeps the rest of the gesture coming to this listener, so UP or
        // CANCEL arrives after DOWN.
        return true;
    }
}
