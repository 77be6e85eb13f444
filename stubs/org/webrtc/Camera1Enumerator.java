/*
 * Lists cameras by index and facing from android.hardware.Camera, with a failed info query counted
 * as back-facing.
 */
package org.webrtc;

import android.hardware.Camera;

/**
 * Stand-in for WebRTC's Camera1Enumerator (org.jitsi:webrtc's native engine can't load on this
 * machine): the cameras android.hardware.Camera reports, named "Camera 0, Facing front".
 */
public class Camera1Enumerator implements CameraEnumerator {
    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        int count = Camera.getNumberOfCameras();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = deviceName(i);
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            if (deviceName(i).equals(deviceName)) {
                Camera.CameraInfo info = cameraInfo(i);
                return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
        }
        return false;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName,
                                              CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        // Ignores eventsHandler and captureToTexture, which WebRTC's Camera1Capturer is given.
        return new CameraCapturer(this, deviceName);
    }

    private static String deviceName(int index) {
        Camera.CameraInfo info = cameraInfo(index);
        boolean front = info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        String facing = front ? "front" : "back";
        return "Camera " + index + ", Facing " + facing;
    }

    private static Camera.CameraInfo cameraInfo(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(index, info);
        } catch (RuntimeException e) {
            return null;
        }
        return info;
    }
}
