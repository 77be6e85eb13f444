package app.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.elvalio.itelmobiledialer.appDatabase.entities.WorkingTime;
import com.elvalio.itelmobiledialer.appDatabase.repo.WorkingTimeRepo;

import java.util.List;

/**
 * The account screen's working hours, as the repository keeps them (synced with the profile).
 */
public final class WorkingTimeViewModel extends ViewModel {
    public final LiveData<List<WorkingTime>> getWorkingTimes() {
        return WorkingTimeRepo.Companion.get().getWorkingTime();
    }
}
