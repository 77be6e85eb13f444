/*
 * Asks the peer connection for an SDP offer, delivered to peer.sdpObserver. When there is no
 * connection, or isStarted is already true from an earlier run, it calls recreatePeerConnection on
 * the CallManager instead. Throwables are printed and swallowed.
 */
package app.call.webrtc;

import timber.log.Timber;

public final class CreateOfferTask implements Runnable {
    public final PeerConnectionClient peer;

    public CreateOfferTask(PeerConnectionClient peerConnectionClient) {
        this.peer = peerConnectionClient;
    }

    @Override
    public final void run() {
        try {
            if (peer.peerConnection == null || peer.isStarted) {
                Timber.e("createOfferCalled: " + peer.isStarted + " recreating peerconnection");
                ((CallManager) peer.events).recreatePeerConnection();
                return;
            }
            Timber.i("PC Create OFFER", new Object[0]);
            // A true initialized flag makes SdpSetSuccessTask take the offering-side branch.
            peer.initialized = true;
            peer.peerConnection.createOffer(peer.sdpObserver, peer.sdpConstraints);
            Timber.i("PC Create OFFER called");
            // This flag is set only after createOffer returns, so a repeat run takes the recreate
            // path.
            peer.isStarted = true;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
