package app.call.webrtc;

import timber.log.Timber;

public final class SdpSetSuccessTask implements Runnable {
    public final PeerConnectionClient.LocalSdpObserver observer;

    public SdpSetSuccessTask(PeerConnectionClient.LocalSdpObserver localSdpObserver) {
        this.observer = localSdpObserver;
    }

    /**
     * Runs after a description is applied. Nothing happens once the peer connection is null.
     */
    @Override
    public final void run() {
        PeerConnectionClient.LocalSdpObserver localSdpObserver = this.observer;
        if (localSdpObserver.client.peerConnection != null) {
            if (localSdpObserver.localDescription != null) {
                Timber.i(new StringBuilder("onSetSuccess localSdp Type").append(localSdpObserver.localDescription.type).toString());
            }
            // Offerer: no remote description yet means the local offer was just set, so it is
            // sent. Otherwise the answer arrived and queued candidates are drained.
            if (localSdpObserver.client.initialized) {
                if (localSdpObserver.client.peerConnection.getRemoteDescription() == null) {
                    Timber.i("onSetSuccess Local SDP set succesfully", new Object[0]);
                    ((CallManager) localSdpObserver.client.events).onLocalDescription(localSdpObserver.localDescription);
                    return;
                } else {
                    Timber.i("onSetSuccess Remote SDP set succesfully", new Object[0]);
                    localSdpObserver.client.drainRemoteCandidates();
                    return;
                }
            } else if (localSdpObserver.client.peerConnection.getLocalDescription() != null) {
                Timber.i("onSetSuccess Local SDP set succesfully", new Object[0]);
                ((CallManager) localSdpObserver.client.events).onLocalDescription(localSdpObserver.localDescription);
                localSdpObserver.client.drainRemoteCandidates();
                return;
            } else {
                Timber.i("onSetSuccess Remote SDP set succesfully", new Object[0]);
            }
        }
    }
}
