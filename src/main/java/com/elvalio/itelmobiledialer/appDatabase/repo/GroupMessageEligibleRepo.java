/*
 * Reads and bulk-writes the group-message eligibility rows through one eagerly built instance,
 * fetching the DAO from AppDatabase on every call.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.GroupMessageEligible;

import java.util.List;

public class GroupMessageEligibleRepo {
    private static final GroupMessageEligibleRepo ourInstance = new GroupMessageEligibleRepo();

    public static GroupMessageEligibleRepo get() {
        return ourInstance;
    }

    private GroupMessageEligibleRepo() {
    }

    public List<GroupMessageEligible> getAll() {
        return AppDatabase.get().groupMessageEligibleDao().getAll();
    }

    /**
     * Hands the whole list to the DAO in a single call.
     */
    public void insertAll(List<GroupMessageEligible> groupMessageEligibles) {
        AppDatabase.get().groupMessageEligibleDao().insertAll(groupMessageEligibles);
    }
}
