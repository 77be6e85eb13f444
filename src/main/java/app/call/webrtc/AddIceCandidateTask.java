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
        PeerConnectionClient peerConnectionClient = this.peer;
        IceCandidate iceCandidate = this.candidate;
        // While queuedRemoteCandidates is non-null, candidates wait there until
        // drainRemoteCandidates. Candidates that arrive with no peer connection are dropped.
        if (peerConnectionClient.peerConnection != null) {
            List<IceCandidate> list = peerConnectionClient.queuedRemoteCandidates;
            if (list != null) {
                list.add(iceCandidate);
            } else {
                peerConnectionClient.peerConnection.addIceCandidate(iceCandidate);
            }
        }
    }
}
