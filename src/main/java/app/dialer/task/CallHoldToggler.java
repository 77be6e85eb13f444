/*
 * Toggles the hold state of every call held by the shared CallManager and sends one hold request
 * per call through the DialerService. Each call is flipped on its own, so with one held and one
 * active call both are swapped rather than all being held.
 */
package app.dialer.task;

import android.util.Log;

import app.call.session.CallManager;
import app.call.session.CallSession;
import app.util.text.TextHelper;

import com.elvalio.itelmobiledialer.service.DialerService;

import java.util.Collections;

public class CallHoldToggler implements Runnable {
    public final DialerService service;

    public CallHoldToggler(DialerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.sipProvider == null) {
            return;
        }
        CallManager manager = CallManager.instance;
        // The keys are copied into a list first, so the loop walks a snapshot of the call ids.
        for (String id : Collections.list(manager.calls.keys())) {
            CallSession cs = manager.calls.get(id);
            // The local flag is changed before the request goes out, and the value sent matches
            // the new flag: 1 when the call becomes held, 0 when it resumes.
            if (cs.rtpSession.onHold) {
                cs.rtpSession.onHold = false;
                service.sendHoldRequest(id, 0);
            } else {
                cs.rtpSession.onHold = true;
                service.sendHoldRequest(id, 1);
            }
            Log.i("CallManager", TextHelper.newBuilderWithString("sendHoldFlag for ").append(cs.callId.toString()).append(" is ").append(cs.rtpSession.onHold).toString());
        }
    }
}
