/*
 * Applies a remote SDP offer from one group participant. It finds or creates that participant's
 * CallManager in remoteCalls, then sets the parsed offer as that call's remote description. Local
 * video mirroring is turned off before any of this.
 */
package app.call.ui;

import android.util.Log;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.message.util.ChatMessageUtils;
import app.call.webrtc.CallManager;
import app.call.webrtc.ProxyVideoSink;
import app.util.text.TextHelper;

import org.json.JSONObject;
import org.webrtc.SessionDescription;

public final class OfferProcessor implements Runnable {
    public final AVConferenceCallActivity activity;
    public final String number;
    public final JSONObject offer;

    public OfferProcessor(AVConferenceCallActivity activity, String number, JSONObject offer) {
        this.activity = activity;
        this.number = number;
        this.offer = offer;
    }

    @Override
    public final void run() {
        activity.updateLocalMirror(false);

        Log.i("RTCVideoCall", "processOffer from number: " + number);

        try {
            CallManager call;
            // Lookup, creation and setting the SDP all happen under the remoteCalls lock, so two
            // offers for the same number cannot both create a CallManager.
            synchronized (activity.remoteCalls) {
                call = activity.remoteCalls.get(number);
                if (call == null) {
                    ProxyVideoSink sink = activity.createRemoteSink(number);
                    // If createRemoteSink returns null, no call is created and the offer is
                    // dropped without a message.
                    if (sink != null) {
                        call = new CallManager(
                                activity,
                                activity.groupId,
                                number,
                                "",
                                sink,
                                activity.mediaManager,
                                activity.turnConfig);
                        // The activity is set as signaling listener before the call is stored, so
                        // a call found in remoteCalls already has its listener.
                        call.signalingListener = activity;
                        activity.remoteCalls.put(number, call);
                    }
                }

                if (call != null) {
                    // The whole offer object is turned back into a string and handed to the
                    // parser.
                    SessionDescription descripton =
                            ChatMessageUtils.parseSessionDescription(offer.toString());
                    call.setRemoteSdp(descripton, false);
                }
            }
        } catch (Exception e) {
            AppLogger.showMessage(TextHelper.newBuilderWithString("Invalid offer from server : ").append(offer.toString()).toString());
            Log.e("RTCVideoCall", "invalid offer from server: ", e);
        }
    }
}
