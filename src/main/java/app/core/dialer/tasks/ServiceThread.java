package app.core.dialer.tasks;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.CallState;

import java.util.Collections;

import app.call.session.CallManager;
import app.call.session.CallSession;

/**
 * The call screen's "reject": declines the incoming calls that ring and are not answered yet;
 * with none ringing it hangs up every call (SIPProvider.rejectCall sends BYE, CANCEL or 486 as
 * each call's state needs). Runs off the caller's thread.
 */
public class ServiceThread extends Thread {
    public final DialerService service;

    public ServiceThread(DialerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        SIPProvider provider = service.sipProvider;
        CallManager manager = CallManager.instance;
        if (provider == null || manager == null) {
            return;
        }
        boolean ringing = false;
        for (String callId : Collections.list(manager.calls.keys())) {
            CallSession session = manager.calls.get(callId);
            if (session != null && !session.acceptedFlag && session.state == CallState.INCOMING) {
                ringing = true;
                provider.rejectCall(callId);
            }
        }
        if (ringing) {
            return;
        }
        for (String callId : Collections.list(manager.calls.keys())) {
            provider.rejectCall(callId);
        }
    }
}
