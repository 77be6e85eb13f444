package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;

/**
 * Task for deleting a subscriber's hash from the database.
 */
public final class SubscriberHashDeleteTask implements Runnable {

    public final String number;

    public SubscriberHashDeleteTask(String number) {
        this.number = number;
    }

    @Override
    public void run() {

        // Only the stored hash for this number is deleted; this task changes nothing else about
        // the subscriber.
        SubscriberRepo.get().deleteSubscriberHash(number);
    }
}
