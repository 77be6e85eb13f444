/*
 * Asks the peer connection for an SDP answer, delivered to peer.sdpObserver. When there is no
 * connection, or isClosed is already set from an earlier run, it asks the CallManager to recreate
 * the peer connection instead. Any throwable is printed and swallowed.
 */
package app.call.webrtc;

import timber.log.Timber;

public final class CreateAnswerTask implements Runnable {
    public final PeerConnectionClient peer;

    public CreateAnswerTask(PeerConnectionClient peerConnectionClient) {
        this.peer = peerConnectionClient;
    }

    @Override
    public final void run() {
        try {
            if (peer.peerConnection == null || peer.isClosed) {
                Timber.e("createAnswerCalled: " + peer.isClosed + " recreating peerconnection");
                ((CallManager) peer.events).recreatePeerConnection();
                return;
            }
            Timber.i("PC create ANSWER", new Object[0]);
            // A false initialized flag makes SdpSetSuccessTask take the answering-side branch.
            peer.initialized = false;
            peer.peerConnection.createAnswer(peer.sdpObserver, peer.sdpConstraints);
            Timber.i("PC create ANSWER called");
            peer.isClosed = true;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
