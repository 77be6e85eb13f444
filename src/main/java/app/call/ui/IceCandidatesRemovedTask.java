/*
 * Runnable that reports ICE candidates the WebRTC stack has removed. While the session queues
 * candidates and the signalling state is still INVITE or READY, the candidates are serialised to
 * JSON and appended to both of the session's pending lists. Otherwise they are wrapped in a
 * removedCandidates signalling message addressed to the peer, sent at once and then logged.
 */
package app.call.ui;

import android.util.Log;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.chat.message.util.ChatMessageUtils;
import app.util.text.TextHelper;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;

public final class IceCandidatesRemovedTask implements Runnable {
    public final CallFrameGUIActivityAppRTC activity;
    public final IceCandidate[] iceCandidates;

    public IceCandidatesRemovedTask(CallFrameGUIActivityAppRTC activity, IceCandidate[] iceCandidates) {
        this.activity = activity;
        this.iceCandidates = iceCandidates;
    }

    @Override
    public final void run() {
        Log.w("SolteLinClient", "onIceCandidatesRemoved removed candidates: " + Arrays.toString(iceCandidates));
        if (activity.callSession.queueIceCandidates
                && (SIPProvider.callState == CallState.INVITE || SIPProvider.callState == CallState.READY)) {
            // The call is not set up yet, so the removal is queued instead of sent
            String message = ChatMessageUtils.iceCandidatesToJson(iceCandidates).toString();
            activity.callSession.queuedIceMessages.add(message);
            activity.callSession.bufferedIceMessages.add(message);
        } else {
            try {
                // A null message is skipped. A JSONException while building it or printing it with
                // four-space indent is only printed, so in either case nothing reaches the peer.
                JSONObject object = activity.createSignallingMessage(activity.callSession.peerId, "removedCandidates",
                        ChatMessageUtils.iceCandidatesToJson(iceCandidates));
                if (object != null) {
                    AppIconNotification.sendSignallingMessage(activity, object.toString(4));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The candidates are serialised twice more just for this log line, which runs whether
            // or not sending succeeded.
            Log.w("SolteLinClient",
                    TextHelper.newBuilder("Sending ice candidate for removing: size: ")
                            .append(ChatMessageUtils.iceCandidatesToJson(iceCandidates).length() + 8)
                            .append(" Data: ").append(ChatMessageUtils.iceCandidatesToJson(iceCandidates)).toString());
        }
    }
}
