/*
 * Starts video recording on the full-screen capture activity: it marks capture in progress,
 * updates the UI state, and, unless a recording is already running, builds a timestamped .mp4
 * path, prepares and starts the recorder and starts a countdown timer. While recording, camera
 * switching and the gallery button are turned off.
 */
package chat.camera.listeners;

import android.util.Log;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.cameraAndImage.FullscreenCameraCaptureActivity;

import app.dialer.ui.AppUtils;
import app.imagecache.ImageCache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StartVideoRecordingTask implements Runnable
{
    public final FullscreenCameraCaptureActivity activity;

    public StartVideoRecordingTask(FullscreenCameraCaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {

        // These state and button changes run even when a recording is already in progress; only
        // the block below is skipped then.
        activity.capturing = true;
        Log.i("FSCaptureActivity", "Capture button clicked");
        Log.d("Kelan", "camera thread: " + Thread.currentThread().getName());
        activity.captureState = 2;
        activity.setUiState(2);
        // Disabling the capture button keeps a second tap from starting another recording while
        // this one begins.
        activity.captureButton.setEnabled(false);

        if (!activity.recording)
        {
            activity.getApplicationContext();
            // The name is "video_" plus a fourteen-digit timestamp with Locale.ENGLISH digits,
            // placed in the captured directory.
            activity.videoPath = ImageCache.getCapturedDirectory().getAbsolutePath() + "/video_"
                    + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date()) + ".mp4";
            AppUtils.scanMediaFile(activity, activity.videoPath);
            Log.d("FSCaptureActivity", "Initiating video recording");
            String filePath = activity.videoPath;

            // The recorder must be prepared with the path before recording is set to true and
            // start() is called; start() on an unprepared recorder throws.
            activity.prepareRecorder(filePath);
            activity.recording = true;
            activity.recorder.start();

            Log.i("FSCaptureActivity", "Recording started! Filepath: " + filePath);

            // SwitchCameraClickListener also ignores taps while recording, so the camera stays
            // fixed during a recording.
            activity.switchButton.setEnabled(false);
            activity.galleryButton.setClickable(false);
            activity.captureButton.setImageResource(R.drawable.tap_for_photo_pressed);
            activity.captureButton.setBackground(null);

            // stops the recording after 25 seconds, ticking every second
            activity.countdownTimer = new RecordCountdownTimer(activity, 25_000, 1_000);
            activity.countdownTimer.start();
        }
    }
}
