/*
 * Runnable that logs the CallManager's offer, initiator and closing flags as a warning, then
 * reports the room id, room URL and client id to its signaling listener as a dropped call.
 */
package app.call.webrtc;

public final class CallDroppedTask implements java.lang.Runnable {
    public final app.call.webrtc.CallManager callManager;

    public CallDroppedTask(app.call.webrtc.CallManager callManager) {
        this.callManager = callManager;
    }

    @Override
    public final void run() {
        java.lang.String message = "restartNegotiationRunnable onCallDropped: " + callManager.offerSent + " initiator: " + callManager.isInitiator + " isClosed: " + callManager.closing;
        timber.log.Timber.Forest.w(message, new java.lang.Object[0]);
        // The listener is read once, so the null check and the call see the same reference.
        app.call.webrtc.SignalingListener listener = callManager.signalingListener;
        if (listener != null) {
            listener.onCallDropped(callManager.roomId, callManager.roomUrl, callManager.clientId);
        }
    }
}
