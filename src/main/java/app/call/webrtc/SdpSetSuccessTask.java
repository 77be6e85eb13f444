/*
 * Decides what a successful description set means from which side created the offer. initialized
 * is set true by CreateOfferTask on the offering side and false by CreateAnswerTask on the
 * answering side. Nothing happens without a peer connection.
 */
package app.call.webrtc;

import timber.log.Timber;

public final class SdpSetSuccessTask implements Runnable {
    public final PeerConnectionClient.LocalSdpObserver observer;

    public SdpSetSuccessTask(PeerConnectionClient.LocalSdpObserver localSdpObserver) {
        this.observer = localSdpObserver;
    }

    @Override
    public final void run() {
        if (observer.client.peerConnection != null) {
            if (observer.localDescription != null) {
                Timber.i(new StringBuilder("onSetSuccess localSdp Type").append(observer.localDescription.type).toString());
            }
            // Offering side: no remote description yet means the local offer was set, and it is
            // sent through onLocalDescription. If a remote description exists, the remote answer
            // was set and drainRemoteCandidates runs.
            if (observer.client.initialized) {
                if (observer.client.peerConnection.getRemoteDescription() == null) {
                    Timber.i("onSetSuccess Local SDP set succesfully", new Object[0]);
                    ((CallManager) observer.client.events).onLocalDescription(observer.localDescription);
                    return;
                } else {
                    Timber.i("onSetSuccess Remote SDP set succesfully", new Object[0]);
                    observer.client.drainRemoteCandidates();
                    return;
                }
            } else if (observer.client.peerConnection.getLocalDescription() != null) {
                Timber.i("onSetSuccess Local SDP set succesfully", new Object[0]);
                ((CallManager) observer.client.events).onLocalDescription(observer.localDescription);
                observer.client.drainRemoteCandidates();
                return;
            } else {
                Timber.i("onSetSuccess Remote SDP set succesfully", new Object[0]);
            }
        }
    }
}
