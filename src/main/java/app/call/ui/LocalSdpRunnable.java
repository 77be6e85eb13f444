/*
 * Handles a newly created local session description for a call. It starts a background task that
 * caps video bitrate at 512, wraps the SDP in a signalling message built by the call frame, and
 * then either sends the message or queues it on the call session. An initiator queues while the
 * SIP call state is INVITE, READY or _180_RING, and a non-initiator queues until the session is
 * marked ready.
 */
package app.call.ui;

import android.util.Log;

import app.call.webrtc.MediaManager;
import app.call.webrtc.SetMaxBitrateTask;
import app.chat.message.util.ChatMessageUtils;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import org.json.JSONObject;
import org.webrtc.SessionDescription;

public final class LocalSdpRunnable implements Runnable {
    public final CallFrameGUIActivityAppRTC callFrame;
    public final SessionDescription description;

    public LocalSdpRunnable(CallFrameGUIActivityAppRTC callFrame, SessionDescription description) {
        this.callFrame = callFrame;
        this.description = description;
    }

    @Override
    public final void run() {

        Log.i("SolteLinClient", "onLocalDescription : " + description.description);
        Log.d("SolteLinClient", "Set video maximum bitrate: 512");
        MediaManager mediaManager = callFrame.mediaManager;
        // The bitrate task is started whether or not the SDP is later sent.
        ChatMessageUtils.runInBackground(new SetMaxBitrateTask(mediaManager, 512));

        try {
            JSONObject jsonMsg = callFrame.buildSdpMessage(callFrame.callSession.callId, "sdp", ChatMessageUtils.sessionDescriptionToJson(description));
            // A null message from buildSdpMessage means nothing is sent or stored.
            if (jsonMsg != null) {
                // toString(4) pretty-prints the JSON with four-space indentation, and that text is
                // what gets stored or sent.
                String msg = jsonMsg.toString(4);
                // Keep the SDP for later while the call is still being set up
                if (callFrame.callSession.initiator) {
                    if (SIPProvider.callState == CallState.INVITE ||
                            SIPProvider.callState == CallState.READY ||
                            SIPProvider.callState == CallState._180_RING) {
                        // An initiator's held-back SDP is also recorded in sentSdps, while the
                        // non-initiator branch adds only to pendingSdps.
                        callFrame.callSession.pendingSdps.add(msg);
                        callFrame.callSession.sentSdps.add(msg);
                        Log.d("SolteLinClient", "Saving SDP in local list: " + msg);
                    }

                    else{
                        AppIconNotification.sendCallSignal(callFrame, msg);
                        Log.i("SolteLinClient", "Sending SDP in local list: " + msg);
                    }
                } else {
                    if (callFrame.callSession.ready) {
                        AppIconNotification.sendCallSignal(callFrame, msg);
                        Log.i("SolteLinClient", "Sending SDP in local list: " + msg);
                    }
                    else {
                        callFrame.callSession.pendingSdps.add(msg);
                        Log.d("SolteLinClient", "Saving SDP in local list: " + msg);
                    }
                }
            }
        } catch (Exception e) {
            // A failure while building or sending is printed, and the SDP is neither sent nor
            // queued.
            e.printStackTrace();
        }
    }
}
