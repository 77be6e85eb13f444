package org.webrtc;

/**
 * Stand-in for WebRTC's CameraVideoCapturer (org.jitsi:webrtc's native engine can't load on this
 * machine): a capturer that can switch camera.
 */
public interface CameraVideoCapturer extends VideoCapturer {
    /** The app passes none; the stand-in has no camera events to report. */
    interface CameraEventsHandler {
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
