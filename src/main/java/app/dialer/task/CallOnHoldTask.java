/*
 * Runnable that marks one call as on hold by dispatching the localized call_on_hold text on the
 * shared CallEventBus, through the same duration event type that DisplayDurationTask uses for
 * elapsed times.
 */
package app.dialer.task;

import app.soltelin.events.CallEventBus;
import app.soltelin.events.CallEventDurationData;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.callEvent.CallEventType;
import com.elvalio.itelmobiledialer.service.DialerService;

public final class CallOnHoldTask implements Runnable {
    public final DialerService.CallHandler owner;
    public final String callId;

    public CallOnHoldTask(DialerService.CallHandler owner, String callId) {
        this.owner = owner;
        this.callId = callId;
    }

    @Override
    public final void run() {
        CallEventBus.instance.dispatch(CallEventType.BROADCAST_MESSAGE_DISPLAY_DURATION_CALLID,
                new CallEventDurationData(callId, owner.service.getString(R.string.call_on_hold)));
    }
}
