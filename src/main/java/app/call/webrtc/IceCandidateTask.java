/*
 * Forwards a locally gathered ICE candidate to the call's signaling listener, run in the
 * background after PeerConnectionObserver.onIceCandidate schedules it.
 */
package app.call.webrtc;

import org.webrtc.IceCandidate;

import timber.log.Timber;

/**
 * @see PeerConnectionClient.PeerConnectionObserver#onIceCandidate(IceCandidate)
 */
public final class IceCandidateTask implements Runnable {

    public final PeerConnectionClient.PeerConnectionObserver observer;
    public final IceCandidate candidate;

    public IceCandidateTask(PeerConnectionClient.PeerConnectionObserver observer, IceCandidate candidate) {
        this.observer = observer;
        this.candidate = candidate;
    }

    @Override
    public final void run() {
        // The cast assumes the client's events object is a CallManager. Any other PeerEvents
        // implementation makes it throw ClassCastException.
        CallManager manager = ((CallManager) observer.outer.events);
        Timber.v("ICECandidate " + candidate.toString());
        // With no listener attached, the candidate is only logged and then dropped.
        if (manager.signalingListener != null) {
            manager.signalingListener.onIceCandidate(manager.roomId, manager.roomUrl, manager.clientId, candidate);
        }
    }
}
