package app.call.webrtc;

public final class CallDroppedTask implements java.lang.Runnable {
    public final app.call.webrtc.CallManager callManager;

    public CallDroppedTask(app.call.webrtc.CallManager callManager) {
        this.callManager = callManager;
    }

    @Override
    public final void run() {
        app.call.webrtc.CallManager cm = this.callManager;
        // Uses the same log label as the restart task.
        java.lang.String message = "restartNegotiationRunnable onCallDropped: " + cm.offerSent + " initiator: " + cm.isInitiator + " isClosed: " + cm.closing;
        timber.log.Timber.Forest.w(message, new java.lang.Object[0]);
        app.call.webrtc.SignalingListener listener = cm.signalingListener;
        // With no listener, the drop is only logged.
        if (listener != null) {
            listener.onCallDropped(cm.roomId, cm.roomUrl, cm.clientId);
        }
    }
}
