/*
 * Reads camera ids and lens facing from the CameraManager; failures give no cameras or not-front.
 */
package org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;

/**
 * Stand-in for WebRTC's Camera2Enumerator (org.jitsi:webrtc's native engine can't load on this
 * machine): the camera ids and lens facing the CameraManager reports.
 */
public class Camera2Enumerator implements CameraEnumerator {
    private final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /** True only when the CameraManager lists a camera. */
    public static boolean isSupported(Context context) {
        return cameraIds((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).length > 0;
    }

    @Override
    public String[] getDeviceNames() {
        return cameraIds(cameraManager);
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        try {
            Integer facing = cameraManager.getCameraCharacteristics(deviceName)
                    .get(CameraCharacteristics.LENS_FACING);
            return facing != null && facing == CameraMetadata.LENS_FACING_FRONT;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName,
                                              CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        // eventsHandler is ignored, unlike WebRTC's Camera2Capturer, which reports to it.
        return new CameraCapturer(this, deviceName);
    }

    private static String[] cameraIds(CameraManager cameraManager) {
        if (cameraManager == null) {
            return new String[0];
        }
        try {
            return cameraManager.getCameraIdList();
        } catch (Exception e) {
            return new String[0];
        }
    }
}
