/*
 * Replaces the stored subscribed-package records: it deletes every existing one, then writes the
 * given list. The order keeps rows from earlier fetches from piling up alongside the new ones.
 */
package app.purchase.ui;

import com.elvalio.itelmobiledialer.appDatabase.repo.SubscribedPackageRepo;

import app.bundle.net.BundlePackage;

import java.util.ArrayList;

public final class SaveSubscribedLogsRunnable implements Runnable {
    public final ArrayList<BundlePackage> packages;

    @Override
    public final void run() {
        SubscribedPackageRepo.get().deleteSubscribedLogs();
        SubscribedPackageRepo.get().createSubscribedLogs(this.packages);
    }

    public SaveSubscribedLogsRunnable(ArrayList<BundlePackage> packages) {
        this.packages = packages;
    }
}
