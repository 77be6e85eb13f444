/*
 * Publishes the duration text for one call in three ways: a plain display_duration broadcast, a
 * display_duration_callid broadcast carrying call id and duration, and a CallEventBus duration
 * event.
 */
package app.dialer.task;

import app.soltelin.events.CallEventBus;
import app.soltelin.events.CallEventDurationData;
import com.elvalio.itelmobiledialer.dialer.callEvent.CallEventType;
import com.elvalio.itelmobiledialer.service.DialerService;

public final class DisplayDurationTask implements Runnable {
    public final DialerService.CallHandler owner;
    public final String duration;
    public final String callId;

    public DisplayDurationTask(DialerService.CallHandler owner, String duration, String callId) {
        this.owner = owner;
        this.duration = duration;
        this.callId = callId;
    }

    @Override
    public final void run() {
        owner.service.broadcastFromDialer("display_duration", duration);
        // The array order is call id then duration, while the constructor takes duration before
        // call id.
        owner.service.broadcastArrayFromDialer("display_duration_callid", new String[]{callId, duration});
        CallEventBus.instance.dispatch(CallEventType.BROADCAST_MESSAGE_DISPLAY_DURATION_CALLID,
                new CallEventDurationData(callId, duration));
    }
}
