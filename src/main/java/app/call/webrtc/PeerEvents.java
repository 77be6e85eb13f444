package app.call.webrtc;

/**
 * Receiver of the events of a {@link PeerConnectionClient}.
 */
public interface PeerEvents {
    void onLocalDescription(org.webrtc.SessionDescription sdp);
}
