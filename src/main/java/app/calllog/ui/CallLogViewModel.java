package app.callLog.ui;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;

import d.t.i0;
import d.t.j0;
import d.t.w_2;

import java.util.List;

/**
 * Items come from the repository's live list for this number, paired with
 * CallLogItemMapper.instance. That mapper clears a static date map on each run, so every list
 * starts its date labels afresh.
 */
public class CallLogViewModel extends j0 {
    public LiveData<List<CallLogItem>> callLogs;

    public CallLogViewModel(String number) {
        LiveData sourceList = CallLogRepo.get().getAllLiveByNumber(number);
        CallLogItemMapper function = CallLogItemMapper.instance;
        w_2<List<CallLogItem>> mappedLiveData = (new w_2<>());
        mappedLiveData.n(sourceList, new i0(mappedLiveData, function));
        this.callLogs = mappedLiveData;
    }
}
