/*
 * Applies a presence change for one number to the stored subscriber. It then announces the change
 * through the event bus and through two local broadcasts on the same action: one names the number
 * and one carries a changestatus flag.
 */
package app.dialer.task;

import android.content.Intent;

import app.event.EventBus;
import app.event.PresenceInfo;

import com.elvalio.itelmobiledialer.appDatabase.entities.Subscriber;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.data.PresenceState;

import java.util.Objects;

public final class OfflinePresenceUpdateTask implements Runnable {

    public final DialerService service;
    public final String number;
    public final PresenceState presenceState;
    public final long time;
    public final String status;

    public OfflinePresenceUpdateTask(DialerService dialerService, String number, long time, PresenceState presenceState, String status) {
        this.service = dialerService;
        this.number = number;
        this.time = time;
        this.presenceState = presenceState;
        this.status = status;
    }

    @Override
    public final void run() {
        long time = this.time;
        Objects.requireNonNull(service);
        Subscriber subscriberByNumber = SubscriberRepo.get().getSubscriberByNumber(number);
        // A missing subscriber counts as a last-online time of 0. With 0, the state, the status
        // text and the given time are all written. Otherwise only the state is written, and the
        // stored last-online time replaces the given time in the event. For example, a stored 5000
        // and a given 9000 report 5000.
        long lastOnlineTime = subscriberByNumber != null ? subscriberByNumber.lastOnlineTime.getTime() : 0;
        if (lastOnlineTime == 0) {
            SubscriberRepo.get().updateSubscriber(number, presenceState.getValue(), status, Long.valueOf(time));
        } else {
            SubscriberRepo.get().updateSubscriber(number, presenceState.getValue());
            time = lastOnlineTime;
        }
        EventBus.getInstance().dispatch(DialerEvent.SubscriberUpdatedEvent, new PresenceInfo(number, presenceState, status, time));
        Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
        intent.putExtra("status_changed", number);
        // The service is the Context for the local broadcast manager, which is why it is required
        // to be non-null at the start.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
        Intent intent2 = new Intent("com.elvalio.itelmobiledialer.messageintent");
        intent2.putExtra("changestatus", true);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent2);
    }
}
