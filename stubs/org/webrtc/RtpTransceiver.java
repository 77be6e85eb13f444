package org.webrtc;

/**
 * Stand-in for WebRTC's RtpTransceiver (org.jitsi:webrtc's native engine can't load on this
 * machine): a sender and a receiver of one kind, as Unified Plan pairs them.
 */
public class RtpTransceiver {
    final String kind;
    final RtpSender sender;
    final RtpReceiver receiver;
    /** Set once a remote description has a media section for this transceiver. */
    boolean remoteSeen;

    RtpTransceiver(String kind, RtpSender sender, RtpReceiver receiver) {
        this.kind = kind;
        this.sender = sender;
        this.receiver = receiver;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }

    @Override
    public String toString() {
        return "RtpTransceiver[" + kind + "]";
    }
}
