package org.webrtc;

/**
 * Stand-in for WebRTC's VideoSource (org.jitsi:webrtc's native engine can't load on this machine):
 * gives capturers an observer; no frames are made here.
 */
public class VideoSource extends MediaSource {
    private final CapturerObserver capturerObserver = new CapturerObserver() {
    };

    VideoSource() {
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }
}
