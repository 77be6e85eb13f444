/*
 * Opens and shares the single Room database that every DAO in the app works on. Callers reach
 * tables only through get() followed by a DAO getter, for example AppDatabase.get().contactDao().
 * get() must not run before AppContextHolder holds a context, since the builder reads that context
 * on first use. Once built, the instance stays for the rest of the process and is not closed
 * anywhere in this class.
 */
package com.elvalio.itelmobiledialer.appDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.elvalio.itelmobiledialer.appDatabase.dao.BlockDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.BroadCastNotificationDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.BurnMessageInfoDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.BurnTimerDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.CallLogDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.ContactDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.CustomNotificationParamsDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.DIDDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.GroupDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.GroupMessageEligibleDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.HiddenChatMemberDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.LocationRequestDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.MessageDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.MessageHistoryTimeDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.MessageStatusDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.PersistentDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.RateDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.ReactionDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.RechargeDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.RetryDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.SubscribedPackageDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.SubscriberDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.SubscriberLookUpDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.TopUpLogDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.UserNumberDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.VoiceMailDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.WorkingTimeDao;

import app.dialer.ui.AppContextHolder;

/**
 * The app's Room database (schema version 5). AppDatabase_Impl holds the schema and hands out the
 * DAOs; get() opens the one shared instance on first use, with the application context that
 * BaseApplication stores in AppContextHolder.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * The database file name on the device; changing it makes Room open a different, empty file
     * instead of the existing data.
     */
    public static final String DATABASE_NAME = "app_database";

    /**
     * volatile makes the fully built instance visible to every thread that reads it, which the
     * unlocked first check in get() relies on.
     */
    private static volatile AppDatabase instance;

    public static AppDatabase get() {
        // The first check skips the lock on every call once the database exists. The second check,
        // inside the lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is used so that the database, which lives as long as
                    // the process, keeps no activity or service alive.
                    instance = Room.databaseBuilder(AppContextHolder.getInstance().context.getApplicationContext(),
                            AppDatabase.class, DATABASE_NAME)
                            // the service's receivers read and write it on the main thread, as SDKDatabase allows
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * Each getter returns the DAO for one table, and every returned DAO runs its statements on
     * this same instance.
     */
    public abstract BlockDao blockDao();

    public abstract BroadCastNotificationDao broadCastNotificationDao();

    public abstract BurnMessageInfoDao burnMessageInfoDao();

    public abstract BurnTimerDao burnTimerDao();

    public abstract CallLogDao callLogDao();

    public abstract ContactDao contactDao();

    public abstract CustomNotificationParamsDao customNotificationParamsDao();

    public abstract DIDDao didDao();

    public abstract GroupDao groupDao();

    public abstract GroupMessageEligibleDao groupMessageEligibleDao();

    public abstract HiddenChatMemberDao hiddenChatMemberDao();

    public abstract LocationRequestDao locationRequestDao();

    public abstract MessageDao messageDao();

    public abstract MessageHistoryTimeDao messageHistoryTimeDao();

    public abstract MessageStatusDao messageStatusDao();

    public abstract PersistentDao persistentDao();

    public abstract RateDao rateDao();

    public abstract ReactionDao reactionDao();

    public abstract RechargeDao rechargeDao();

    public abstract RetryDao retryDao();

    public abstract SubscribedPackageDao subscribedPackageDao();

    public abstract SubscriberDao subscriberDao();

    public abstract SubscriberLookUpDao subscriberLookUpDao();

    public abstract TopUpLogDao topUpLogDao();

    public abstract UserNumberDao userNumberDao();

    public abstract VoiceMailDao voiceMailDao();

    public abstract WorkingTimeDao workingTimeDao();
}
