/*
 * Builds the media constraints, then the peer connection, in that order, and then logs the
 * event-log state. Any exception is reported through peer.reportError, logged, and rethrown to
 * whatever runs the task.
 */
package app.call.webrtc;

import timber.log.Timber;

public final class CreatePeerConnectionTask implements Runnable {
    public final PeerConnectionClient peer;

    public CreatePeerConnectionTask(PeerConnectionClient peerConnectionClient) {
        this.peer = peerConnectionClient;
    }

    @Override
    public final void run() {
        try {
            peer.createMediaConstraints();
            peer.createPeerConnection();
            peer.logEventLogState();
        } catch (Exception e) {
            peer.reportError(new StringBuilder("Failed to create peer connection: ").append(e.getMessage()).toString());
            Timber.e(e, "Failed to create peer connection: ");
            throw e;
        }
    }
}
