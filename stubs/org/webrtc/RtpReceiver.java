package org.webrtc;

/**
 * Stand-in for WebRTC's RtpReceiver (org.jitsi:webrtc's native engine can't load on this machine):
 * holds the remote track of a transceiver.
 */
public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }

    @Override
    public String toString() {
        return "RtpReceiver[" + track.kind() + "]";
    }
}
