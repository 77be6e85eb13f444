package org.webrtc;

import android.content.Context;

import java.util.Arrays;

/**
 * Stand-in for WebRTC's camera capturers (org.jitsi:webrtc's native engine can't load on this
 * machine): keeps the current device of its enumerator and moves to the next one on a switch. No
 * camera is opened and no frames are made.
 */
class CameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private volatile String deviceName;

    CameraCapturer(CameraEnumerator enumerator, String deviceName) {
        if (!Arrays.asList(enumerator.getDeviceNames()).contains(deviceName)) {
            throw new IllegalArgumentException(
                    "Camera name " + deviceName + " does not match any known camera device.");
        }
        this.enumerator = enumerator;
        this.deviceName = deviceName;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                           CapturerObserver capturerObserver) {
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
    }

    @Override
    public void stopCapture() throws InterruptedException {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        String[] names = enumerator.getDeviceNames();
        if (names.length < 2) {
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchError("no other camera");
            }
            return;
        }
        int index = Arrays.asList(names).indexOf(deviceName);
        String next = names[(index + 1) % names.length];
        deviceName = next;
        if (switchEventsHandler != null) {
            switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(next));
        }
    }
}
