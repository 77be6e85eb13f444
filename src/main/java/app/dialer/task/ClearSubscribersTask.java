/*
 * Stateless runnable, shared through INSTANCE, that asks the subscriber repository to delete all
 * subscriber rows when run.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.service.DialerService;

public final class ClearSubscribersTask implements Runnable {
    public static final ClearSubscribersTask INSTANCE = new ClearSubscribersTask();

    @Override
    public final void run() {
        String baseUrl = DialerService.baseUrl;
        SubscriberRepo.get().deleteAllSubscribers();
    }
}
