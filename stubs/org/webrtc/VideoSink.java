package org.webrtc;

/**
 * Stand-in for WebRTC's VideoSink (org.jitsi:webrtc's native engine can't load on this machine):
 * receives video frames.
 */
public interface VideoSink {
    void onFrame(VideoFrame frame);
}
