/*
 * Looks up the call session for one user and, when it holds a non-empty last payload, hands that
 * payload back to the SIP provider for resending. The provider and the call manager singleton must
 * both exist, or the task returns without effect.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.call.session.CallManager;
import app.call.session.CallSession;

/**
 * Re-sends the stored call payload for a peer while the call has not
 * reached the 200 OK state.
 */
public class CallPayloadSendTask implements Runnable {

    public final DialerService service;
    public final String userId;

    public CallPayloadSendTask(DialerService service, String userId) {
        this.service = service;
        this.userId = userId;
    }

    @Override
    public void run() {
        if (this.service.sipProvider == null)
        {
            return;
        }
        CallManager callManager = CallManager.instance;
        if (callManager == null) {
            return;
        }
        CallSession session = callManager.getCall(userId);
        if (session != null) {
            ByteArray lastPayload = session.lastPayload;
            // The 200 OK check reads a static call state on the provider class, not a state stored
            // in this session.
            if (lastPayload != null && !lastPayload.isEmpty() && SIPProvider.callState != CallState._200_OK) {
                this.service.sipProvider.resendCallPayload(userId, session.lastPayload);
            }
        }
    }
}
