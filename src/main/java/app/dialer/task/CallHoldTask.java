/*
 * Holds every current call, then dials a group. Each call manager session gets its RTP hold flag
 * set and a hold request sent; then the SIP provider places an unencrypted audio call to the
 * group, and a CallingStartTask for it goes to the executor.
 */
package app.dialer.task;

import android.util.Log;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.call.session.CallManager;
import app.call.session.CallSession;

import java.util.Collections;
import java.util.List;

public class CallHoldTask implements Runnable {
    public final DialerService service;
    public final String groupId;
    public final String payload;

    public CallHoldTask(DialerService service, String groupId, String payload) {
        this.service = service;
        this.groupId = groupId;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Without a provider no call can be made, so no call is held either.
        if (this.service.sipProvider == null) return;

        CallSession call;
        CallManager callM = CallManager.instance;
        // The keys are copied into a list so the loop walks a fixed snapshot of the call IDs.
        List<String> callIds = Collections.list(callM.calls.keys());
        for (String callId : callIds) {

            call = callM.calls.get(callId);
            call.rtpSession.sendHoldFlag = true;
            service.sendHoldRequest(callId, 1);
            Log.i("CallManager", "sendHoldFlag for " + call.callId.toString() + " is " + call.rtpSession.sendHoldFlag);

        }

        this.service.sipProvider.makeCall(groupId, new ByteArray(payload), false, CallConstants.CallTypes.CALLTYPE_AUDIO, false);
        Executor.ex(new CallingStartTask(this, groupId));

    }
}
