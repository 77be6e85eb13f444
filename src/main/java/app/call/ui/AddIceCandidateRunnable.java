/*
 * Hands one remote ICE candidate to the call manager registered under a peer id in the call
 * frame's peer map.
 */
package app.call.ui;

import android.util.Log;

import app.call.webrtc.CallManager;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import org.webrtc.IceCandidate;

public final class AddIceCandidateRunnable implements Runnable {
    public final CallFrameGUIActivityAppRTC callFrame;
    public final String peerId;
    public final IceCandidate candidate;

    public AddIceCandidateRunnable(CallFrameGUIActivityAppRTC callFrame, String peerId, IceCandidate candidate) {
        this.callFrame = callFrame;
        this.peerId = peerId;
        this.candidate = candidate;
    }

    @Override
    public final void run() {

        // The lookup happens when the runnable executes, not when it is constructed, so a manager
        // added in between is found.
        CallManager client = callFrame.peers.get(peerId);
        // A candidate that arrives before its peer's manager is in the map is logged and dropped,
        // not queued or retried.
        if (client == null) {
            Log.e("SolteLinClient", "Received ICE candidate for a non-initialized peer connection.");
            return;
        }
        client.addRemoteIceCandidate(candidate);
    }
}
