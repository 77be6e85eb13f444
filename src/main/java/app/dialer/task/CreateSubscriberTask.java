/*
 * Runnable that creates one subscriber entry for the given number through the subscriber
 * repository when run.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.service.DialerService;

public final class CreateSubscriberTask implements Runnable {
    public final String number;

    public CreateSubscriberTask(String number) {
        this.number = number;
    }

    @Override
    public final void run() {
        String baseUrl = DialerService.baseUrl;
        SubscriberRepo.get().createSubscriber(number);
    }
}
