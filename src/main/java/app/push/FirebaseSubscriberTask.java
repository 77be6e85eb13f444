/*
 * Records a number as a subscriber, then shows a MissedCallNotification carrying that number and
 * text with the service as context. Last, it queues the badge update on Executor. FirebaseTextTask
 * creates it with its text prefixed by a space.
 */
package app.push;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.service.firebase.ReveFirebaseMessagingService;

import app.dialer.ui.BadgeUpdater;
import app.notification.call.MissedCallNotification;

public final class FirebaseSubscriberTask implements Runnable {
    public final ReveFirebaseMessagingService svc;
    public final String number;
    public final String text;

    public FirebaseSubscriberTask(ReveFirebaseMessagingService svc, String number, String text) {
        this.svc = svc;
        this.number = number;
        this.text = text;
    }

    @Override public final void run() {
        SubscriberRepo.get().createSubscriber(number);
        // Both the builder and the notification get null as their extra constructor argument.
        MissedCallNotification.Builder builder = new MissedCallNotification.Builder(null);
        builder.context = svc;
        builder.number = number;
        builder.text = text;
        new MissedCallNotification(builder, null).show();
        Executor.ex(BadgeUpdater.INSTANCE);
    }
}
