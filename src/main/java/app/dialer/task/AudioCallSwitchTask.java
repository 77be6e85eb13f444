/*
 * Switches an existing call to audio. It looks up the call's session by id, marks that session's
 * RTP side as an audio call, and then sends the given SDP as an update for the same call. An
 * unknown call id does nothing.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.call.session.CallManager;
import app.call.session.CallSession;

public class AudioCallSwitchTask implements Runnable {
    public final DialerService dialerService;
    public final String callId;
    public final String sdp;

    public AudioCallSwitchTask(DialerService dialerService, String callId, String sdp) {
        this.dialerService = dialerService;
        this.callId = callId;
        this.sdp = sdp;
    }

    @Override
    public void run() {
        // The manager is reached through the service's SIP provider. A null session means no call
        // exists for this id, and in that case no SDP update is sent.
        CallSession call = CallManager.initInstance(dialerService.sipProvider).getCall(callId);
        if (call != null) {
            call.rtpSession.callType = CallConstants.CallTypes.CALLTYPE_AUDIO;
            dialerService.sipProvider.sendSdpUpdate(callId, new ByteArray(sdp));
        }
    }
}
