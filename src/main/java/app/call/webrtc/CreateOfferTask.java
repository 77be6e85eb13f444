package app.call.webrtc;

import timber.log.Timber;

public final class CreateOfferTask implements Runnable {
    public final PeerConnectionClient peer;

    public CreateOfferTask(PeerConnectionClient peerConnectionClient) {
        this.peer = peerConnectionClient;
    }

    /**
     * The first run sends an offer and sets isStarted. Any later run, or a run with no peer
     * connection, recreates the peer connection instead. Exceptions are printed and swallowed.
     */
    @Override
    public final void run() {
        PeerConnectionClient peerConnectionClient = this.peer;
        try {
            if (peerConnectionClient.peerConnection == null || peerConnectionClient.isStarted) {
                Timber.e("createOfferCalled: " + peerConnectionClient.isStarted + " recreating peerconnection");
                ((CallManager) peerConnectionClient.events).recreatePeerConnection();
                return;
            }
            Timber.i("PC Create OFFER", new Object[0]);
            // initialized = true marks this side as the offerer. SdpSetSuccessTask uses it to tell
            // which description was just set.
            peerConnectionClient.initialized = true;
            peerConnectionClient.peerConnection.createOffer(peerConnectionClient.sdpObserver, peerConnectionClient.sdpConstraints);
            Timber.i("PC Create OFFER called");
            peerConnectionClient.isStarted = true;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
