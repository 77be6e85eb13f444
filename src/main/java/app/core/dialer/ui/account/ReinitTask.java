/*
 * Replaces the stored user numbers and then the stored working times with the lists given at
 * construction, using each repository's reInitializeAll when the task runs.
 */
package app.core.dialer.ui.account;

import com.elvalio.itelmobiledialer.account.profileSync.ProfileSyncApi;
import com.elvalio.itelmobiledialer.appDatabase.repo.UserNumberRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.WorkingTimeRepo;

import java.util.List;

/**
 * Both lists are raw Lists, so element types are not checked here and are passed unchanged to the
 * repositories.
 */
public final class ReinitTask implements Runnable {
    public final List userNumbers;
    public final List workingTimes;

    public ReinitTask(List userNumbers, List workingTimes) {
        this.userNumbers = userNumbers;
        this.workingTimes = workingTimes;
    }

    @Override
    public final void run() {
        int syncState = ProfileSyncApi.syncState;
        UserNumberRepo.get().reInitializeAll(this.userNumbers);
        WorkingTimeRepo.get().reInitializeAll(this.workingTimes);
    }
}
