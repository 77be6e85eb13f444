package org.webrtc;

/**
 * Stand-in for WebRTC's MediaSource (org.jitsi:webrtc's native engine can't load on this machine):
 * a source with nothing native to free.
 */
public class MediaSource {
    MediaSource() {
    }

    public void dispose() {
    }
}
