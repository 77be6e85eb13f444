package org.webrtc;

/**
 * Stand-in for WebRTC's CapturerObserver (org.jitsi:webrtc's native engine can't load on this
 * machine): what a video source gives its capturer; the stand-in's capturers make no frames.
 */
public interface CapturerObserver {
}
