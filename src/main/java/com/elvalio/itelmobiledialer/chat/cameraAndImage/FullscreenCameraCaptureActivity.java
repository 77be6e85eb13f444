/*
 * Runs one capture session with the legacy Camera API. The camera opens when the preview surface
 * exists and is released when it goes, so all camera use falls between surfaceCreated and
 * surfaceDestroyed. Setup of the capture button's touch handling is posted to the main looper
 * along with a StartVideoRecordingTask. Photos are handed to SavePictureCallback, while videos go
 * through prepareRecorder and stopRecording. A finished capture ends in setResultAndFinish, which
 * either returns the file to a caller waiting for a result or queues it in UniqueNames and opens
 * CaptionSetterActivity.
 */
package com.elvalio.itelmobiledialer.chat.cameraAndImage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kloudtalk.app.R;

import java.util.List;

import app.dialer.ui.BaseDialerActivity;
import chat.camera.listeners.BackClickListener;
import chat.camera.listeners.CaptureClickListener;
import chat.camera.listeners.FlashToggleClickListener;
import chat.camera.listeners.ModeToggleListener;
import chat.camera.listeners.RecordCountdownTimer;
import chat.camera.listeners.SavePictureCallback;
import chat.camera.listeners.StartVideoRecordingTask;
import chat.camera.listeners.SwitchCameraClickListener;
import chat.camera.listeners.TouchListenerSetupTask;
import chat.camera.listeners.UniqueNames;
import h.c0.e.contacts.DialerPreferences;

/**
 * Full-screen camera for chat: a tap takes a photo, holding the button records a video of up to
 * 25 seconds. The file's path goes back as the result extra "resultFilePath"; when nothing waits
 * for a result, the file goes on to the caption screen of the open chat.
 */
public class FullscreenCameraCaptureActivity extends BaseDialerActivity implements SurfaceHolder.Callback {

    /**
     * Key of the result intent's extra; it carries null on a cancelled capture.
     */
    public static final String EXTRA_RESULT_FILE_PATH = "resultFilePath";

    public Camera camera;
    /**
     * Starts with the back camera. restartPreview reopens whichever id this holds, so changing it
     * and then restarting switches cameras.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    public int cameraCount;
    public boolean hasFlash;
    /**
     * flashEnabled is the saved preference, and isFlashOn is copied from it each time a preview
     * starts.
     */
    public boolean flashEnabled;
    public boolean isFlashOn;
    /** 1 = photo, 2 = video. */
    public int captureMode = 1;
    public int captureState;
    public boolean capturing;
    public boolean isCapturing;
    public boolean recording;
    public boolean isRecording;
    public boolean isButtonHeld;
    public int recordedSeconds;
    public String videoPath;
    public String outputPath;
    public MediaRecorder recorder;
    /**
     * Set by releaseRecorder when stop throws, which MediaRecorder does when no valid data was
     * recorded. stopRecording reads it to return a cancel instead of the file.
     */
    private boolean recorderStopFailed;
    public RecordCountdownTimer countdownTimer;
    public Camera.PictureCallback pictureCallback;

    public SurfaceHolder surfaceHolder;
    public ImageView captureButton;
    public ImageView modeButton;
    public ImageView flashButton;
    public ImageView switchButton;
    public ImageView switchCameraButton;
    public ImageView galleryButton;
    public TextView timerText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_camera_capture);
        captureButton = findViewById(R.id.ivCapture);
        modeButton = findViewById(R.id.ivCaptureMode);
        flashButton = findViewById(R.id.ivFlash);
        switchButton = findViewById(R.id.ivSwitchCamera);
        switchCameraButton = switchButton;
        galleryButton = findViewById(R.id.ivCameraGallery);
        timerText = findViewById(R.id.tvRecordTimer);

        cameraCount = Camera.getNumberOfCameras();
        flashEnabled = DialerPreferences.getBoolean("IS_FLASH_ENABLED", false);
        // The icon follows the saved flash setting before any camera has opened.
        flashButton.setImageResource(flashEnabled ? R.drawable.ic_flash_down : R.drawable.ic_flash_up);
        pictureCallback = new SavePictureCallback(this);

        findViewById(R.id.ivCameraBack).setOnClickListener(new BackClickListener(this));
        galleryButton.setOnClickListener(new CaptureClickListener(this));
        flashButton.setOnClickListener(new FlashToggleClickListener(this));
        modeButton.setOnClickListener(new ModeToggleListener(this));
        switchButton.setOnClickListener(new SwitchCameraClickListener(this));
        // The switch button is hidden on a device with a single camera.
        switchButton.setVisibility(cameraCount > 1 ? View.VISIBLE : View.GONE);

        Handler handler = new Handler(Looper.getMainLooper());
        // Posting runs the touch setup on the main thread after onCreate has returned.
        handler.post(new TouchListenerSetupTask(this, handler, new StartVideoRecordingTask(this)));

        SurfaceView preview = findViewById(R.id.cameraPreview);
        surfaceHolder = preview.getHolder();
        // The camera is opened not here but in surfaceCreated, once the holder has a surface to
        // preview on.
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open(cameraId);
            startPreview();
        } catch (Exception e) {
            Log.e("FSCaptureActivity", "Could not open the camera", e);
            // A camera that cannot be opened, for example one in use or without permission, ends
            // the screen with RESULT_CANCELED and a null path.
            setResultAndFinish(Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder goes first because releaseRecorder relocks the camera it used; releasing
        // the camera first would leave camera null and skip that lock.
        releaseRecorder();
        releaseCamera();
    }

    public void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            // hasFlash is true only when torch mode is supported, so a camera with only on or auto
            // flash counts as having none.
            hasFlash = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
            isFlashOn = flashEnabled;
            // The preview is turned a fixed 90 degrees whatever the camera; recording sets its own
            // orientation hint in prepareRecorder.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            // Preview errors are only logged, and the camera stays open.
            Log.e("FSCaptureActivity", "Preview failed", e);
        }
    }

    public void restartPreview() {
        // The old camera is released first because an open camera id cannot be opened again. If
        // reopening fails, camera stays null and the methods that check it do nothing.
        releaseCamera();
        try {
            camera = Camera.open(cameraId);
            startPreview();
        } catch (Exception e) {
            Log.e("FSCaptureActivity", "Could not reopen the camera", e);
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void setCaptureMode(int mode) {
        captureMode = mode;
    }

    /** 2 = recording: the controls that would disturb it are hidden. */
    public void setUiState(int state) {
        captureState = state;
        isCapturing = capturing;
        // In recording state (2) the mode and flash buttons become INVISIBLE rather than GONE,
        // keeping their space so the layout does not shift. The timer shows while recording or in
        // video mode.
        int others = state == 2 ? View.INVISIBLE : View.VISIBLE;
        modeButton.setVisibility(others);
        flashButton.setVisibility(others);
        timerText.setVisibility(state == 2 || captureMode == 2 ? View.VISIBLE : View.GONE);
    }

    public void prepareRecorder(String filePath) {
        outputPath = filePath;
        recorder = new MediaRecorder();
        try {
            // MediaRecorder can use the camera only once it is unlocked; releaseRecorder locks it
            // again afterwards.
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // The low-quality profile of the current camera sets the format, encoders and size in
            // one call. It must come after the sources and before setOutputFile.
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW));
            recorder.setOutputFile(filePath);
            recorder.setPreviewDisplay(surfaceHolder.getSurface());
            // The hint is 270 degrees for the front camera and 90 for the back one.
            recorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            recorder.prepare();
            // isRecording marks a prepared recorder only, since start is not called here. If
            // preparation fails, the recorder object is kept and isRecording stays false.
            isRecording = true;
        } catch (Exception e) {
            Log.e("FSCaptureActivity", "Recorder not prepared", e);
        }
    }

    public void releaseRecorder() {
        if (recorder != null) {
            try {
                // stop also throws when the recorder was never started; both cases are caught and
                // flagged.
                recorder.stop();
            } catch (RuntimeException e) {
                recorderStopFailed = true;
                Log.e("FSCaptureActivity", "Recorder stopped without data", e);
            }
            // Release and relock run whether or not stop succeeded.
            recorder.release();
            recorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
        // All four capture flags are cleared even when no recorder existed.
        recording = false;
        isRecording = false;
        capturing = false;
        isCapturing = false;
    }

    /** Ends a recording that is running and returns its file. */
    public void stopRecording() {
        // Acts only while recording is true; isRecording alone, as set by prepareRecorder, does
        // not count.
        if (!recording) {
            return;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // The flag is reset before release, so only a failure in this stop decides the result.
        recorderStopFailed = false;
        releaseRecorder();
        if (recorderStopFailed) {
            finishWithResult(Activity.RESULT_CANCELED, null);
            return;
        }
        // A cleanly stopped recording returns the path that was passed to prepareRecorder.
        finishWithResult(Activity.RESULT_OK, outputPath);
    }

    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // With filter set to true the rotated pixels are smoothed; the source bitmap is left as it
        // is.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public void finishWithResult(int resultCode, String filePath) {
        setResultAndFinish(resultCode, filePath);
    }

    /**
     * Only a successful capture with a file and no caller waiting for a result goes to captioning.
     * Cancels, null paths and launches by startActivityForResult all set a result instead.
     */
    public void setResultAndFinish(int resultCode, String filePath) {
        if (resultCode == Activity.RESULT_OK && filePath != null && getCallingActivity() == null) {
            // opened with startActivity (the chat window): the file goes to the caption screen
            UniqueNames.addIfAbsent(filePath);
            CaptionSetterActivity.start(this);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT_FILE_PATH, filePath);
            setResult(resultCode, data);
        }
        // Finishes in both cases, so the preview surface is destroyed and, through
        // surfaceDestroyed, the recorder and camera are released.
        finish();
    }

    @Override
    public void onPause() {
        // A recording still running is stopped and returned as soon as the screen leaves the
        // foreground, before super.onPause and before the surface goes away.
        if (recording) {
            stopRecording();
        }
        super.onPause();
    }
}
