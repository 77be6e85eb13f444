package com.elvalio.itelmobiledialer.appDatabase.repo;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.dao.SubscriberDao;
import com.elvalio.itelmobiledialer.appDatabase.entities.Subscriber;
import com.elvalio.itelmobiledialer.signalling.data.PresenceState;

import e2e.signal.StringTriple;

import java.util.List;

/**
 * Contacts who use the app. Runs on the calling thread, so callers use it from Executor.
 */
public class SubscriberRepo {
    private static final SubscriberRepo ourInstance = new SubscriberRepo();

    public static SubscriberRepo get() {
        return ourInstance;
    }

    private SubscriberRepo() {
    }

    private static SubscriberDao dao() {
        return AppDatabase.get().subscriberDao();
    }

    /**
     * Stores the subscriber, replacing one with the same number.
     */
    public void createSubscriber(Subscriber subscriber) {
        dao().insert(subscriber);
    }

    /**
     * Adds the number as a subscriber unless it is one already, so its stored presence stays.
     */
    public void createSubscriber(String number) {
        if (!dao().isSubscriber(number)) {
            dao().insert(Subscriber.newBuilder().number(number).build());
        }
    }

    public boolean isSubscriber(String number) {
        return dao().isSubscriber(number);
    }

    public boolean checkForSubscriber(String number) {
        return dao().isSubscriber(number);
    }

    /**
     * Those of the numbers that are subscribers.
     */
    public List<String> isSubscriber(List<String> numbers) {
        return dao().getSubscriberNumbers(numbers);
    }

    public Subscriber getSubscriberByNumber(String number) {
        return dao().getSubscriberByNumber(number);
    }

    public String getPresenceNote(String number) {
        return dao().getPresenceNote(number);
    }

    public void updateSubscriber(String number, int presenceState) {
        dao().updatePresenceState(number, presenceState);
    }

    public void updateSubscriber(String number, int presenceState, String presenceNote, Long lastOnlineTime) {
        dao().updatePresence(number, presenceState, presenceNote, lastOnlineTime);
    }

    public void updateSubscriber(String number, String presenceNote) {
        dao().updatePresenceNote(number, presenceNote);
    }

    public void updateE2EPublicKeyAndSeedForBuddy(String number, String publicKey, String seed) {
        dao().updateE2EPublicKeyAndSeedForBuddy(number, publicKey, seed);
    }

    /**
     * The buddy's public key in first and seed in second; both null while the buddy has no row.
     */
    public StringTriple getE2EPublicKeySeedAndPrivateKeyHolderForBuddy(String number) {
        StringTriple keys = dao().getE2EPublicKeyAndSeedForBuddy(number);
        return keys != null ? keys : new StringTriple();
    }

    /**
     * Every subscriber counts as offline until its presence comes in again.
     */
    public void resetSubscriber() {
        dao().resetPresence(PresenceState.Offline.getValue());
    }

    public void deleteAllSubscribers() {
        dao().deleteAllSubscribers();
    }

    public String getSubscriberHash(String number) {
        return dao().getSubscriberHash(number);
    }

    public void deleteSubscriberHash(String number) {
        dao().deleteSubscriberHash(number);
    }

    public LiveData<List<Subscriber>> getSubscriberLive() {
        return dao().getSubscriberLive();
    }

    /**
     * The cursors below are closed by the caller; the search matches names and numbers
     * containing the text.
     */
    public Cursor getSubscriberCursor() {
        return dao().getSubscriberCursor();
    }

    public Cursor getSubscriberSearch(String query) {
        return dao().getSubscriberSearch(BaseRepo.like(query));
    }

    public Cursor getE2ESubscriber() {
        return dao().getE2ESubscriber();
    }

    public Cursor getE2ESubscriberSearch(String query) {
        return dao().getE2ESubscriberSearch(BaseRepo.like(query));
    }
}
