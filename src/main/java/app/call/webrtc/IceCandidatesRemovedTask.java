/*
 * Forwards ICE candidates that the peer connection has removed to the CallManager's
 * signalingListener, tagged with its room id, room URL and client id. With no listener set, it
 * only logs them. client.events must be a CallManager, or the cast throws ClassCastException.
 */
package app.call.webrtc;

import java.util.Arrays;

import org.webrtc.IceCandidate;

import timber.log.Timber;

public final class IceCandidatesRemovedTask implements Runnable {
    public final PeerConnectionClient.PeerConnectionObserver peerHolder;
    public final IceCandidate[] candidates;

    public IceCandidatesRemovedTask(PeerConnectionClient.PeerConnectionObserver peerConnectionObserver, IceCandidate[] candidates) {
        this.peerHolder = peerConnectionObserver;
        this.candidates = candidates;
    }

    @Override
    public final void run() {
        PeerConnectionClient peerConnectionClient = peerHolder.client;
        CallManager callManager = (CallManager) peerConnectionClient.events;
        // Arrays.toString gives a readable list, or "null" if the array itself is null.
        Timber.v("onIceCandidatesRemoved removed candidates: " + Arrays.toString(candidates), new Object[0]);
        CallStateListener listener = callManager.signalingListener;
        if (listener != null) {
            listener.onIceCandidatesRemoved(callManager.roomId, callManager.roomUrl, callManager.clientId, candidates);
        }
    }
}
