/*
 * Immutable holder for the ICE server list, the initiator flag and a session description. The
 * iceCandidates constructor argument is accepted but not stored, and the server list is kept by
 * reference.
 */
package app.call.webrtc;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public class SessionParams {
    public final boolean initiator;
    public final List<PeerConnection.IceServer> iceServers;
    public final SessionDescription sessionDescription;

    public SessionParams(List<PeerConnection.IceServer> iceServers, boolean initiator, SessionDescription sessionDescription, List<IceCandidate> iceCandidates) {
        this.iceServers = iceServers;
        this.initiator = initiator;
        this.sessionDescription = sessionDescription;
    }
}
