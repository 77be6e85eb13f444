/*
 * Applies a WebRTC ICE-candidate removal to the connection manager stored for one peer id. If no
 * manager is stored for that id, it logs an error and drops the removal. Otherwise it logs the
 * candidates and forwards the whole array.
 */
package app.call.ui;

import android.util.Log;

import app.call.webrtc.CallManager;
import app.util.text.TextHelper;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import java.util.Arrays;

import org.webrtc.IceCandidate;

public final class RemoteIceCandidatesRemovedRunnable implements Runnable {
    public final CallFrameGUIActivityAppRTC activity;
    public final String peerId;
    public final IceCandidate[] candidates;

    public RemoteIceCandidatesRemovedRunnable(CallFrameGUIActivityAppRTC activity, String peerId, IceCandidate[] candidates) {
        this.activity = activity;
        this.peerId = peerId;
        this.candidates = candidates;
    }

    public void run() {
        CallManager callManager = this.activity.peerConnections.get(this.peerId);
        if (callManager == null) {
            Log.e("SolteLinClient", "Received ICE candidate removals for a non-initialized peer connection.");
            return;
        }
        // Arrays.toString lists each candidate, and a null array is printed as "null".
        Log.w("SolteLinClient", TextHelper.newBuilderWithString("onRemoteIceCandidatesRemoved removed candidates: ").append(Arrays.toString(this.candidates)).toString());
        callManager.removeRemoteIceCandidates(this.candidates);
    }
}
