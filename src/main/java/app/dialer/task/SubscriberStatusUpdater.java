/*
 * Applies a subscriber's new presence and status text. It writes them to the subscriber
 * repository, dispatches a SubscriberUpdatedEvent on the app EventBus, and sends two local
 * broadcasts on the same action through the service's context. The repository is updated first, so
 * listeners reacting to the event or the broadcasts see the stored values.
 */
package app.dialer.task;

import android.content.Intent;

import app.event.EventBus;
import app.event.PresenceInfo;

import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.data.PresenceState;

public final class SubscriberStatusUpdater implements Runnable {

    public final DialerService service;
    public final long timestamp;
    public final String subscriberId;
    public final PresenceState presence;
    public final String statusText;

    public SubscriberStatusUpdater(DialerService service,
                                   String subscriberId, PresenceState presence,
                                   String statusText, long timestamp) {
        this.service = service;
        this.subscriberId = subscriberId;
        this.presence = presence;
        this.statusText = statusText;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // The presence is stored by its getValue() form, while the event below carries the
        // PresenceState object itself.
        SubscriberRepo.get().updateSubscriber(subscriberId, presence.getValue(), statusText, timestamp);
        PresenceInfo localPresenceInfo = new PresenceInfo(subscriberId, presence, statusText, timestamp);
        EventBus.getInstance().dispatch(DialerEvent.SubscriberUpdatedEvent, localPresenceInfo);
        // This broadcast names the changed subscriber in its status_changed extra.
        Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
        intent.putExtra("status_changed", subscriberId);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
        // The second broadcast on the same action carries only changestatus set to true, with no
        // subscriber id.
        Intent cIntent = new Intent("com.elvalio.itelmobiledialer.messageintent");
        cIntent.putExtra("changestatus", true);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(service).sendBroadcast(cIntent);

    }
}
