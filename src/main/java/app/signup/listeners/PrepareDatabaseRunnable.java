/*
 * Reads all call-log rows, then hands a BackupRestoreLaunchTask for the activity to Gui.get().run.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;
import com.elvalio.itelmobiledialer.signup.PrepareDatabaseActivity;

import java.util.Objects;

public final class PrepareDatabaseRunnable implements Runnable {
    public final PrepareDatabaseActivity activity;

    public PrepareDatabaseRunnable(PrepareDatabaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Throws NullPointerException before the database is touched if no activity was given.
        Objects.requireNonNull(activity);
        // The returned list is not used.
        CallLogRepo.get().getAll();
        Gui.get().run(new BackupRestoreLaunchTask(activity));
    }
}
