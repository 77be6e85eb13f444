package org.webrtc;

/**
 * Stand-in for WebRTC's CameraEnumerator (org.jitsi:webrtc's native engine can't load on this
 * machine): lists cameras and makes capturers.
 */
public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName,
                                       CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
