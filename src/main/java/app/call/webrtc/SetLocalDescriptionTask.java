/*
 * Sets the given description as the peer connection's local description, with the outcome reported
 * to client.sdpObserver. The full SDP text is logged at warning level before the call. When there
 * is no peer connection, the description is dropped without a log.
 */
package app.call.webrtc;

import org.webrtc.SessionDescription;

import timber.log.Timber;

public final class SetLocalDescriptionTask implements Runnable {
    public final PeerConnectionClient.LocalSdpObserver observer;
    public final SessionDescription description;

    public SetLocalDescriptionTask(PeerConnectionClient.LocalSdpObserver localSdpObserver, SessionDescription sessionDescription) {
        this.observer = localSdpObserver;
        this.description = sessionDescription;
    }

    @Override
    public final void run() {
        if (observer.client.peerConnection != null) {
            Timber.w("setLocalDescription: \n" + description.description, new Object[0]);
            observer.client.peerConnection.setLocalDescription(observer.client.sdpObserver, description);
        }
    }
}
