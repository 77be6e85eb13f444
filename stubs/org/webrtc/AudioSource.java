package org.webrtc;

/**
 * Stand-in for WebRTC's AudioSource (org.jitsi:webrtc's native engine can't load on this machine):
 * no microphone is opened.
 */
public class AudioSource extends MediaSource {
    AudioSource() {
    }
}
