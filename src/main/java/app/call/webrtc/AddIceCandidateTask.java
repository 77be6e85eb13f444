/*
 * Applies one remote ICE candidate to the peer connection, or buffers it in queuedRemoteCandidates
 * while that list exists. When there is no peer connection, the candidate is dropped.
 */
package app.call.webrtc;

import java.util.List;

import org.webrtc.IceCandidate;

public final class AddIceCandidateTask implements Runnable {
    public final PeerConnectionClient peer;
    public final IceCandidate candidate;

    public AddIceCandidateTask(PeerConnectionClient peerConnectionClient, IceCandidate iceCandidate) {
        this.peer = peerConnectionClient;
        this.candidate = iceCandidate;
    }

    @Override
    public final void run() {
        if (peer.peerConnection != null) {
            List<IceCandidate> list = peer.queuedRemoteCandidates;
            // A non-null queue alone decides whether the candidate is buffered; this task never
            // creates or clears the list.
            if (list != null) {
                list.add(candidate);
            } else {
                peer.peerConnection.addIceCandidate(candidate);
            }
        }
    }
}
