/*
 * Drives the recording countdown of the capture activity. Each tick shows the remaining seconds,
 * then either stops recording if the capture button has been released or counts another recorded
 * second. On finish it releases the recorder, restores the controls and preview, and returns the
 * output path.
 */
package chat.camera.listeners;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.Log;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.cameraAndImage.FullscreenCameraCaptureActivity;

public class RecordCountdownTimer extends CountDownTimer {
    public final FullscreenCameraCaptureActivity activity;
    public int secondsLeft;

    public RecordCountdownTimer(FullscreenCameraCaptureActivity activity, long millisInFuture,
                                long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.secondsLeft = 25;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onFinish() {
        activity.releaseRecorder();
        this.activity.modeButton.setEnabled(true);
        // The switch camera button is made clickable again only when more than one camera exists.
        if (activity.cameraCount > 1) {
            this.activity.switchCameraButton.setClickable(true);
        }

        this.activity.captureButton.setImageResource(R.drawable.tap_for_photo_normal);
        this.activity.timerText.setText("- 25 sec");
        this.activity.restartPreview();
        Log.d("FSCaptureActivity", "Calling beta");
        // Result code -1 equals Activity.RESULT_OK and is returned with the recorded file's path.
        activity.finishWithResult(-1, activity.outputPath);
    }


    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.captureButton.setEnabled(true);
        // The value is shown before it is decremented, so successive ticks display 25, 24, 23 and
        // so on.
        String text = "- " + secondsLeft + " sec";

        this.activity.timerText.setText(text);
        --this.secondsLeft;
        // isButtonHeld is set by RecordTouchListener and turns false on release or cancel.
        if (!this.activity.isButtonHeld) {
            this.activity.stopRecording();
        } else {
            ++this.activity.recordedSeconds;
        }
    }
}
