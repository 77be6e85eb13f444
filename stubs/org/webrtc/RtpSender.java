package org.webrtc;

/**
 * Stand-in for WebRTC's RtpSender (org.jitsi:webrtc's native engine can't load on this machine):
 * the local track of a transceiver and its parameters (one encoding).
 */
public class RtpSender {
    private volatile MediaStreamTrack track;
    private RtpParameters parameters = new RtpParameters();

    RtpSender(MediaStreamTrack track) {
        this.track = track;
        parameters.encodings.add(new RtpParameters.Encoding());
    }

    /** The local track, or null when none is attached. */
    public MediaStreamTrack track() {
        return track;
    }

    void setTrack(MediaStreamTrack track) {
        this.track = track;
    }

    public synchronized RtpParameters getParameters() {
        return parameters;
    }

    public synchronized boolean setParameters(RtpParameters parameters) {
        if (parameters == null) {
            return false;
        }
        this.parameters = parameters;
        return true;
    }
}
