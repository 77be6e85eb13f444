package com.elvalio.itelmobiledialer.appDatabase.repo;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;

public class SubscriberLookUpRepo {
    private static final SubscriberLookUpRepo ourInstance = new SubscriberLookUpRepo();

    public static SubscriberLookUpRepo get() {
        return ourInstance;
    }

    private SubscriberLookUpRepo() {
    }

    /**
     * Whether a phone book contact with this lookup key is stored as a subscriber lookup.
     */
    public boolean checkForSubscriberLookupInLookupTable(String lookupKey) {
        return AppDatabase.get().subscriberLookUpDao().checkIfSubscriberLookExists(lookupKey);
    }
}
