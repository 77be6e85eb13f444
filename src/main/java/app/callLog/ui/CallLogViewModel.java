/*
 * Exposes one number's call history as display rows. The repository's live query for that number
 * is mapped through CallLogItemMapper, so each database change re-runs the mapping.
 */
package app.callLog.ui;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;

import java.util.List;

public class CallLogViewModel extends ViewModel {
    public LiveData<List<CallLogItem>> callLogs;

    public CallLogViewModel(String number) {
        LiveData sourceList = CallLogRepo.get().getAllLiveByNumber(number);
        CallLogItemMapper function = CallLogItemMapper.instance;
        this.callLogs = Transformations.map(sourceList, function);
    }
}
