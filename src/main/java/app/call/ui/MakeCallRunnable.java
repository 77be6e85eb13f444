/*
 * Starts a conference leg to one number. If the activity has no call manager for that number and a
 * video sink can be found, a new manager is created, given the activity as its signalling
 * listener, prepared with no remote description, and stored under the number.
 */
package app.call.ui;

import android.util.Log;

import app.call.webrtc.CallManager;
import app.call.webrtc.ProxyVideoSink;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class MakeCallRunnable implements Runnable {
    public final AVConferenceCallActivity activity;
    public final String number;

    public MakeCallRunnable(AVConferenceCallActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public final void run() {

        Log.i("RTCVideoCall", "Make call to number: " + number);
        // The containsKey check keeps a repeated request for the same number from creating a
        // second manager. When no sink is found, the request is skipped without logging.
        if (!activity.callManagers.containsKey(number)) {
            ProxyVideoSink videoSink = activity.findVideoSink(number);
            if (videoSink != null) {
                CallManager callManager = new CallManager(activity, activity.conferenceId, number, "",  videoSink, activity.mediaConfig, activity.mediaOptions);
                callManager.signalingListener = activity;
                callManager.remoteDescription = null;
                // The manager goes into the map only after prepareConnection returns.
                callManager.prepareConnection(callManager.remoteDescription, true);
                activity.callManagers.put(number, callManager);
            }
        }
    }
}
