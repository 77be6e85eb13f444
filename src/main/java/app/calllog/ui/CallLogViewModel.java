package app.callLog.ui;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;

import d.t.i0;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;

import java.util.List;

/**
 * Items come from the repository's live list for this number, paired with
 * CallLogItemMapper.instance. That mapper clears a static date map on each run, so every list
 * starts its date labels afresh.
 */
public class CallLogViewModel extends ViewModel {
    public LiveData<List<CallLogItem>> callLogs;

    public CallLogViewModel(String number) {
        LiveData sourceList = CallLogRepo.get().getAllLiveByNumber(number);
        CallLogItemMapper function = CallLogItemMapper.instance;
        MediatorLiveData<List<CallLogItem>> mappedLiveData = (new MediatorLiveData<>());
        mappedLiveData.n(sourceList, new i0(mappedLiveData, function));
        this.callLogs = mappedLiveData;
    }
}
