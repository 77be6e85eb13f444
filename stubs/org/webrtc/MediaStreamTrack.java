package org.webrtc;

/**
 * Stand-in for WebRTC's MediaStreamTrack (org.jitsi:webrtc's native engine can't load on this
 * machine): a track's id, kind and enabled flag.
 */
public class MediaStreamTrack {
    private final String id;
    private final String kind;
    private volatile boolean enabled = true;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    /** "audio" or "video". */
    public String kind() {
        return kind;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
