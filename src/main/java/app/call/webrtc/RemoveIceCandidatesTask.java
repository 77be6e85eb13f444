package app.call.webrtc;

import org.webrtc.IceCandidate;

/**
 * Drains the queued remote candidates and then removes the given candidates
 * from the peer connection.
 */
public final class RemoveIceCandidatesTask implements Runnable {

    public final PeerConnectionClient client;
    public final IceCandidate[] iceCandidates;

    public RemoveIceCandidatesTask(PeerConnectionClient client, IceCandidate[] iceCandidates) {
        this.client = client;
        this.iceCandidates = iceCandidates;
    }

    /**
     * Draining first ensures queued candidates are added before removal; otherwise a removed
     * candidate could still be added afterwards.
     */
    @Override
    public final void run() {
        if (client.peerConnection != null) {
            client.drainRemoteCandidates();
            client.peerConnection.removeIceCandidates(iceCandidates);
        }
    }
}
