/*
 * Sends or holds back a locally gathered ICE candidate. sendToPeer builds the JSON for the
 * session's dialed number. The session direction and the SIP call state then decide whether the
 * candidate is signalled now or kept in the session's candidate lists.
 */
package app.call.ui;

import android.util.Log;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;

import app.chat.message.util.ChatMessageUtils;

public final class IceCandidateSender implements Runnable {
    public final CallFrameGUIActivityAppRTC activity;
    public final IceCandidate candidate;

    public IceCandidateSender(CallFrameGUIActivityAppRTC activity, IceCandidate candidate) {
        this.activity = activity;
        this.candidate = candidate;
    }

    @Override
    public final void run() {

        try {
            final JSONObject candidateJson = activity.sendToPeer(
                    activity.session.dialedNumber,
                    "candidate",
                    ChatMessageUtils.iceCandidateToJson(candidate));

            // A null result from sendToPeer means nothing is sent or stored.
            if (candidateJson != null) {
                // For an incoming call still in INVITE, READY or _180_RING, the candidate is kept
                // in both localCandidates and pendingCandidates instead of being sent, so one
                // gathered while ringing waits. In any other state it is sent at once.
                if (activity.session.isIncoming) {
                    if (SIPProvider.currentCallState == CallState.INVITE ||
                            SIPProvider.currentCallState == CallState.READY ||
                            SIPProvider.currentCallState == CallState._180_RING) {
                        // toString(4) formats the JSON with four-space indentation; the same
                        // formatted text is stored, sent and logged.
                        activity.session.localCandidates.add(candidateJson.toString(4));
                        activity.session.pendingCandidates.add(candidateJson.toString(4));
                        Log.d("SolteLinClient", "Saving candidate in local list: " +
                                candidateJson.toString(4));
                    } else {
                        AppIconNotification.sendSignalling(activity, candidateJson.toString(4));
                        Log.i("SolteLinClient", "Sending candidate in local list: " +
                                candidateJson.toString(4));
                    }
                } else if (activity.session.isOutgoing) {
                    AppIconNotification.sendSignalling(activity, candidateJson.toString(4));
                    Log.i("SolteLinClient", "Sending candidate in local list: " +
                            candidateJson.toString(4));
                } else {
                    activity.session.localCandidates.add(candidateJson.toString(4));
                    Log.d("SolteLinClient", "Saving candidate in local list: " +
                            candidateJson.toString(4));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
