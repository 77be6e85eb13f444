package com.elvalio.itelmobiledialer.appDatabase.repo;

import androidx.paging.DataSource;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;

import app.chat.forward.ForwardItem;

/**
 * Lookups that span several tables.
 */
public class GeneralRepo {
    private static final GeneralRepo ourInstance = new GeneralRepo();

    public static GeneralRepo get() {
        return ourInstance;
    }

    private GeneralRepo() {
    }

    /**
     * App-user contacts and the groups the user is in, by name, to forward a message to.
     */
    public DataSource.Factory<Integer, ForwardItem> getForwardSingleItems(String query) {
        return AppDatabase.get().messageDao().getForwardSingleItems(BaseRepo.like(query));
    }

    /**
     * The chats with the latest messages first.
     */
    public DataSource.Factory<Integer, ForwardItem> getForwardSingleItemsRecents(String query) {
        return AppDatabase.get().messageDao().getForwardSingleItemsRecents(BaseRepo.like(query));
    }
}
