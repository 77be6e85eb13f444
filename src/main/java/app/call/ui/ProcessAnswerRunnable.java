/*
 * Applies a peer's SDP answer in a group call. It ends the calling state, then, under the
 * connections lock, reuses the peer's CallManager or builds one bound to that peer's remote video
 * sink. It then sets the parsed answer as the remote description. A number with neither a manager
 * nor a sink is skipped without any log.
 */
package app.call.ui;

import android.util.Log;

import app.chat.message.util.ChatMessageUtils;
import app.call.webrtc.CallManager;
import app.call.webrtc.ProxyVideoSink;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import org.json.JSONObject;

/**
 * Handles an answer from the given number: looks up (or creates, when a
 * remote sink exists) the CallManager for the sender, stores it into the
 * connections map, and applies the remote SDP.
 */
public final class ProcessAnswerRunnable implements Runnable {

    public final AVConferenceCallActivity activity;
    public final String number;
    public final JSONObject answer;

    public ProcessAnswerRunnable(AVConferenceCallActivity activity, String number, JSONObject answer) {
        this.activity = activity;
        this.number = number;
        this.answer = answer;
    }

    @Override
    public void run() {

        // This is cleared before any lookup, so the calling state ends even when the answer later
        // proves invalid.
        activity.setCallingState(false);
        Log.i("RTCVideoCall", "processAnswer from number: " + number);
        try {
            // Holding the map's lock makes the get and put one step for any other code that locks
            // the same map, so two answers from one number cannot create two managers.
            synchronized (activity.connections) {
                CallManager callManager = activity.connections.get(number);
                if (callManager == null) {
                    ProxyVideoSink remoteVideoSink = activity.findRemoteSink(number);
                    if (remoteVideoSink == null) {
                        callManager = null;
                    } else {
                        CallManager newCallManager = new CallManager(activity, activity.groupId, number, "", remoteVideoSink, activity.mediaManager, activity.turnConfig);
                        // The activity receives this new manager's signalling callbacks.
                        newCallManager.signalingListener = activity;
                        activity.connections.put(number, newCallManager);
                        callManager = newCallManager;
                    }
                }
                if (callManager != null) {
                    callManager.setRemoteSdp(ChatMessageUtils.parseSessionDescription(answer.toString()), true);
                }
            }
        } catch (Exception e) {
            // Parse and SDP errors end up here. The raw answer goes to AppLogger and the exception
            // to logcat, and the runnable returns without retrying.
            AppLogger.logError(new StringBuilder().append("invalid answer from server : ").append(answer.toString()).toString());
            Log.e("RTCVideoCall", "invalid answer from server: ", e);
        }
    }
}
