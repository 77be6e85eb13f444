/*
 * Publishes the calling status for one call over three channels: a plain display_status broadcast,
 * a display_status_callid broadcast that pairs call id and text, and a CallEventBus status event.
 */
package app.dialer.task;

import app.soltelin.events.CallEventBus;
import app.soltelin.events.CallEventStatusData;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.callEvent.CallEventType;
import com.elvalio.itelmobiledialer.service.DialerService;

public final class CallingStatusTask implements Runnable {
    public final CallHoldTask owner;
    public final String callId;

    public CallingStatusTask(CallHoldTask owner, String callId) {
        this.owner = owner;
        this.callId = callId;
    }

    @Override
    public final void run() {
        DialerService service = owner.service;
        service.broadcastFromDialer("display_status", service.getString(R.string.calling));
        DialerService callService = owner.service;
        // The array holds the call id first and then the text, the same order the other
        // display_*_callid broadcasts in these tasks use.
        callService.broadcastArrayFromDialer("display_status_callid", new String[]{callId, callService.getString(R.string.calling)});
        CallEventBus.instance.dispatch(CallEventType.BROADCAST_MESSAGE_DISPLAY_STATUS_CALLID,
                new CallEventStatusData(callId, owner.service.getString(R.string.calling)));
    }
}
