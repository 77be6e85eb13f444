package org.webrtc;

/**
 * Stand-in for WebRTC's AudioTrack (org.jitsi:webrtc's native engine can't load on this machine):
 * an audio track that carries no sound.
 */
public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, "audio");
    }
}
