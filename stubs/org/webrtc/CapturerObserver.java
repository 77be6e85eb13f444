package org.webrtc;

/**
 * Stand-in for WebRTC's CapturerObserver (org.jitsi:webrtc's native engine can't load on this
 * machine): told when a capturer has started.
 */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);
}
