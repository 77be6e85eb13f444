package app.core.dialer.tasks;

import com.elvalio.itelmobiledialer.callog.api.CallLogFetchingApi;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.chat.message.util.AppConfig;

/**
 * Runs the data sync the server asks for: the groups are loaded again and, when call log sync is
 * on, the call log is fetched.
 */
public final class DataSyncTask implements Runnable {
    public final DialerService service;

    public DataSyncTask(DialerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.requestGroupSync();
        if (AppConfig.callLogSyncEnabled) {
            CallLogFetchingApi.fetchCallLog();
        }
    }
}
