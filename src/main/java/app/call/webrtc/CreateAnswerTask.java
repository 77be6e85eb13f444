package app.call.webrtc;

import timber.log.Timber;

public final class CreateAnswerTask implements Runnable {
    public final PeerConnectionClient peer;

    public CreateAnswerTask(PeerConnectionClient peerConnectionClient) {
        this.peer = peerConnectionClient;
    }

    /**
     * The first run sends an answer and sets isClosed. Any later run, or a run with no peer
     * connection, recreates the peer connection instead. Exceptions are printed and swallowed.
     */
    @Override
    public final void run() {
        PeerConnectionClient peerConnectionClient = this.peer;
        try {
            if (peerConnectionClient.peerConnection == null || peerConnectionClient.isClosed) {
                Timber.e("createAnswerCalled: " + peerConnectionClient.isClosed + " recreating peerconnection");
                ((CallManager) peerConnectionClient.events).recreatePeerConnection();
                return;
            }
            Timber.i("PC create ANSWER", new Object[0]);
            // initialized = false marks this side as the answerer for SdpSetSuccessTask.
            peerConnectionClient.initialized = false;
            peerConnectionClient.peerConnection.createAnswer(peerConnectionClient.sdpObserver, peerConnectionClient.sdpConstraints);
            Timber.i("PC create ANSWER called");
            peerConnectionClient.isClosed = true;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
