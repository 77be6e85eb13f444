package app.call.webrtc;

public final class RestartNegotiationTask implements java.lang.Runnable {
    public final app.call.webrtc.CallManager callManager;

    public RestartNegotiationTask(app.call.webrtc.CallManager callManager) {
        this.callManager = callManager;
    }

    @Override
    public final void run() {
        app.call.webrtc.CallManager cm = this.callManager;
        java.lang.String message = "restartNegotiationRunnable iceConnected: " + cm.offerSent + " initiator: " + cm.initiator + " isClosed: " + cm.isClosed;
        timber.log.Timber.Tree logger = timber.log.Timber.Forest;
        logger.w(message, new java.lang.Object[0]);
        // Restarts only for the caller side, before an offer is sent, on a call that is still
        // open.
        if (!cm.offerSent && cm.initiator && !cm.isClosed) {
            if (!cm.isClosed) {
                logger.w("restartNegotiation");
                if (cm.peerConnectionClient != null) {
                    cm.peerConnectionActive = false;
                    cm.peerConnectionClient.close();
                    cm.peerConnectionClient = null;
                }
                cm.offerSent = false;
                cm.sdpExchanged = false;
                try {
                    // Blocks the running thread for one second. An interrupt is only printed, and
                    // the rebuild still goes ahead.
                    Thread.sleep(1000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // The call may have closed during the pause, so this is checked again before
                // creating a client.
                if (!cm.isClosed) {
                    cm.peerConnectionClient = new app.call.webrtc.PeerConnectionClient(cm.context, cm, "LibRTCPCC_" + cm.roomId);
                    cm.initiateCall(null, true);
                }
            }
            // Runs whenever the restart condition held, even if nothing was rebuilt.
            cm.scheduleReconnect();
        }
    }
}
