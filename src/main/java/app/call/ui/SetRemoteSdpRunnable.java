/*
 * Applies a remote session description to the call manager for a peer id, passing whether this
 * side initiated the call. The delay value is only logged, in a message such as "Received remote
 * OFFER, delay=120ms".
 */
package app.call.ui;

import android.util.Log;

import app.call.webrtc.CallManager;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import org.webrtc.SessionDescription;

public final class SetRemoteSdpRunnable implements Runnable {
    public final CallFrameGUIActivityAppRTC callFrame;
    public final String peerId;
    public final SessionDescription sdp;
    public final long delay;

    public SetRemoteSdpRunnable(CallFrameGUIActivityAppRTC callFrame, String peerId, SessionDescription sdp, long delay) {
        this.callFrame = callFrame;
        this.peerId = peerId;
        this.sdp = sdp;
        this.delay = delay;
    }

    @Override
    public final void run() {

        CallManager peerConnectionParameter = callFrame.peers.get(peerId);
        // An SDP for a peer that has no manager yet is logged and dropped, not kept for later.
        if (peerConnectionParameter == null) {
            Log.e("SolteLinClient", "Received remote SDP for non-initilized peer connection.");
            return;
        }
        String log = "Received remote " + sdp.type + ", delay=" + delay + "ms";
            Log.d("SolteLinClient", log);

        peerConnectionParameter.setRemoteSdp(sdp, callFrame.callSession.initiator);
    }
}
