/*
 * Keeps a local copy of the subscribed packages by turning fetched package objects into table
 * rows. Replacing the list takes deleteSubscribedLogs first and then createSubscribedLogs, since
 * createSubscribedLogs removes nothing itself.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.SubscribedPackage;

import app.bundle.net.BundlePackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages the user subscribed to, as last fetched. Runs on the calling thread, so callers
 * use it from Executor.
 */
public class SubscribedPackageRepo {
    private static final SubscribedPackageRepo ourInstance = new SubscribedPackageRepo();

    public static SubscribedPackageRepo get() {
        return ourInstance;
    }

    private SubscribedPackageRepo() {
    }

    public void deleteSubscribedLogs() {
        AppDatabase.get().subscribedPackageDao().deleteAll();
    }

    /**
     * Each package becomes one row with its fields copied one to one, and all rows go to the DAO
     * in a single insertAll call; an empty list gives an empty insert.
     */
    public void createSubscribedLogs(List<BundlePackage> packages) {
        List<SubscribedPackage> rows = new ArrayList<>();
        for (BundlePackage bundlePackage : packages) {
            SubscribedPackage row = new SubscribedPackage();
            row.packageId = bundlePackage.packageId;
            row.packageName = bundlePackage.packageName;
            row.packageValue = bundlePackage.packageValue;
            row.packageType = bundlePackage.packageType;
            row.groupId = bundlePackage.groupId;
            row.thumbnail = bundlePackage.thumbnail;
            row.subtitle = bundlePackage.subtitle;
            rows.add(row);
        }
        AppDatabase.get().subscribedPackageDao().insertAll(rows);
    }
}
