/*
 * Reacts to ICE connection state changes on the CallManager behind client.events. CONNECTED
 * cancels the reconnect and disconnect timers, sets connected and tells the signalingListener.
 * DISCONNECTED clears connected, tells the listener and schedules disconnectRunnable. FAILED goes
 * to reportError. Every other state, such as CHECKING or COMPLETED, is only logged.
 */
package app.call.webrtc;

import org.webrtc.PeerConnection;

import timber.log.Timber;

public final class IceStateChangeTask implements Runnable {
    public final PeerConnectionClient.PeerConnectionObserver peerHolder;
    public final PeerConnection.IceConnectionState state;

    public IceStateChangeTask(PeerConnectionClient.PeerConnectionObserver peerConnectionObserver, PeerConnection.IceConnectionState iceConnectionState) {
        this.peerHolder = peerConnectionObserver;
        this.state = iceConnectionState;
    }

    @Override
    public final void run() {
        PeerConnectionClient peerConnectionClient = peerHolder.client;
        Timber.i("IceConnectionState: " + state, new Object[0]);
        if (state == PeerConnection.IceConnectionState.CONNECTED) {
            CallManager callManager = (CallManager) peerConnectionClient.events;
            Timber.w("ICE Call connected");
            callManager.cancelReconnect();
            callManager.cancelDisconnect();
            callManager.connected = true;
            CallStateListener listener = callManager.signalingListener;
            if (listener != null) {
                listener.onCallConnected(callManager.roomId, callManager.roomUrl, callManager.clientId);
            }
        } else if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
            CallManager callManager = (CallManager) peerConnectionClient.events;
            Timber.w("ICE disconnected");
            callManager.connected = false;
            Timber.e("message : Poor internet connection");
            CallStateListener listener = callManager.signalingListener;
            if (listener != null) {
                listener.onCallDisconnected(callManager.roomId, callManager.roomUrl, callManager.clientId);
            }
            // cancelDisconnect runs first, then disconnectRunnable is posted 50000 ms (50 s) out.
            // A return to CONNECTED within that window reaches cancelDisconnect again.
            callManager.cancelDisconnect();
            // Give the connection time to recover before the timeout task runs
            callManager.handler.postDelayed(callManager.disconnectRunnable, 50000L);
        } else if (state == PeerConnection.IceConnectionState.FAILED) {
            // FAILED is passed to reportError rather than to the listener, and no timer is
            // touched.
            peerConnectionClient.reportError("ICE connection failed.");
        }
    }
}
