/*
 * Singleton repository that forwards broadcast-notification reads and writes to the DAO, fetching
 * it from AppDatabase.get() on every call. Reads return LiveData of notification lists or of the
 * new-notification count. Writes delete, mark as seen or insert. Insert first asks the DAO whether
 * the id is already stored, so a repeated notification adds no second row.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.BroadCastNotification;

import java.util.List;

public final class BroadCastNotificationRepo {

    /**
     * Companion.get() and the static get() both hand back the single instance below.
     */
    public static final Companion Companion = new Companion();

    private static final BroadCastNotificationRepo broadCastNotificationRepo;

    static {
        // Built once during class initialization, and the private constructor keeps any other
        // instance from being made.
        broadCastNotificationRepo = new BroadCastNotificationRepo();
    }

    private BroadCastNotificationRepo() {
    }

    public void deleteNotificationById(int id) {

        AppDatabase.get().broadCastNotificationDao().deleteNotificationById(id);
    }

    public LiveData<List<BroadCastNotification>> getAllNewNotifications() {

        return AppDatabase.get().broadCastNotificationDao().getAllNewNotifications();
    }

    public LiveData<List<BroadCastNotification>> getAllNotification() {

        return AppDatabase.get().broadCastNotificationDao().getAllNotification();
    }

    public LiveData<Integer> getNewNotificationCount() {

        return AppDatabase.get().broadCastNotificationDao().getNewNotificationCount();
    }


    public void insert(BroadCastNotification broadCastNotification) {


        // The check and the insert are two separate DAO calls, and a notification whose id is
        // already present is skipped without any signal to the caller.
        if (!AppDatabase.get().broadCastNotificationDao().isNotificationHasAlreadyInserted(broadCastNotification.getId())) {
            AppDatabase.get().broadCastNotificationDao().insert(broadCastNotification);
        }
    }


    /**
     * Acts on every new notification at once, while markNotificationAsSeen acts on one id.
     */
    public void makeAllNewNotificationAsSeen() {

        AppDatabase.get().broadCastNotificationDao().makeAllNewNotificationAsSeen();
    }

    public void markNotificationAsSeen(int id) {

        AppDatabase.get().broadCastNotificationDao().markNotificationAsSeen(id);

    }


    public static final class Companion {
        private Companion() {
        }

        public final BroadCastNotificationRepo get() {
            return BroadCastNotificationRepo.broadCastNotificationRepo;
        }


    }


    /**
     * Static shortcut so Java callers can write BroadCastNotificationRepo.get() without going
     * through Companion.
     */
    public static final BroadCastNotificationRepo get() {
        return Companion.get();
    }


}
