/*
 * Switches the video camera between front and back facing when clicked, keeping the chosen facing
 * in the static VideoBroadcasts.rotationMode. With no preview running, only that facing value is
 * flipped. With a preview running, the old camera is stopped and released, and the new one is
 * opened with the same preview size and format. It is then bound to the controller's surface
 * holder, given a fresh encoder frame callback and restarted. ColorFormatAndRotationHandler's
 * static size and format are updated to match the new camera.
 */
package app.call.ui;

import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;
import com.elvalio.itelmobiledialer.video.utility.ColorFormatAndRotationHandler;

import chat.camera.listeners.CameraController;
import chat.camera.listeners.EncoderPreviewFrameCallback;
import app.video.broadcast.VideoBroadcasts;

public class CameraSwitchClickListener implements View.OnClickListener {
    public final CallFrameGUIActivity activity;

    public CameraSwitchClickListener(CallFrameGUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The display rotation is stored first so the display orientation computed for the new
        // camera below uses the current screen rotation.
        VideoBroadcasts.decoderState = activity.getWindowManager().getDefaultDisplay().getRotation();
        CameraController cameraController = activity.cameraController;

        int previewWidth = activity.previewWidth;
        int previewHeight = activity.previewHeight;
        int previewFormat;
        // Without a running preview only the facing is flipped; if the other facing has no camera,
        // the value stays as it is and an error is logged. A rotationMode that is neither facing
        // is left untouched here.
        if (!cameraController.previewing) {
            int rotationMode = VideoBroadcasts.rotationMode;
            if (rotationMode == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (CameraController.hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK)) {
                    VideoBroadcasts.rotationMode = Camera.CameraInfo.CAMERA_FACING_BACK;
                } else {
                    Log.e("EncodeDecode", "CAMERA switching falied :: Only Front " +
                            "camera available!");
                }
            } else if (rotationMode == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (CameraController.hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                    VideoBroadcasts.rotationMode = Camera.CameraInfo.CAMERA_FACING_FRONT;
                } else {
                    Log.e("EncodeDecode", "CAMERA switching falied :: Only Back camera available!");
                }
            }
        } else {
            try {
                // The facing is flipped first. Each failure path below returns before the running
                // camera is touched, so its preview goes on.
                int rotationMode = VideoBroadcasts.rotationMode;
                if (rotationMode == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (CameraController.hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK)) {
                        VideoBroadcasts.rotationMode = Camera.CameraInfo.CAMERA_FACING_BACK;
                    } else {
                        Log.e("EncodeDecode", "CAMERA switching falied :: Only Front camera available!");
                        return;
                    }
                } else if (rotationMode == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    if (CameraController.hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                        VideoBroadcasts.rotationMode = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    } else {
                        Log.e("EncodeDecode", "CAMERA switching falied :: Only Back camera available!");
                        return;
                    }
                } else {
                    Log.e("EncodeDecode", "CAMERA switching falied!");
                    return;
                }

                // Stop, clearing the callback and release all happen before Camera.open, so the
                // old instance has let go of the hardware before the new one is opened.
                CameraController.camera.stopPreview();
                Log.e("EncodeDecode", "preview stopped");
                CameraController.camera.setPreviewCallback((Camera.PreviewCallback) null);
                CameraController.camera.release();
                CameraController.camera = null;
                // The facing constant stored in rotationMode is passed as the camera id to open.
                CameraController.camera = Camera.open(VideoBroadcasts.rotationMode);
                CameraController.camera.setDisplayOrientation(CameraController.getDisplayOrientation(VideoBroadcasts.rotationMode, VideoBroadcasts.decoderState));

                Camera.Parameters parameters = CameraController.camera.getParameters();
                // The width and height read at the top of onClick are applied to the new camera
                // and copied into ColorFormatAndRotationHandler, so the handler's static values
                // equal what the camera is set to deliver.
                parameters.setPreviewSize(previewWidth, previewHeight);

                previewFormat = 842094169;
                parameters.setPreviewFormat(previewFormat);
                CameraController.camera.setParameters(parameters);
                ColorFormatAndRotationHandler.previewWidth = previewWidth;
                ColorFormatAndRotationHandler.previewHeight = previewHeight;
                ColorFormatAndRotationHandler.colorFormat = previewFormat;
                // The preview is drawn on the controller's surface holder; unlock followed by
                // reconnect leaves the camera locked to this process again before the preview
                // starts.
                CameraController.camera.setPreviewDisplay(cameraController.surfaceHolder);
                CameraController.camera.unlock();
                CameraController.camera.reconnect();

                // A new encoder callback is attached because the old one was cleared on the
                // released camera; previewing is set true only after startPreview returns.
                CameraController.camera.setPreviewCallback(new EncoderPreviewFrameCallback(cameraController));
                CameraController.camera.startPreview();
                cameraController.previewing = true;

            } catch (Exception e) {
                Log.e("EncodeDecode", "CAMERA switching falied!");
                e.printStackTrace();
            }
        }
    }
}
