package app.core.dialer.tasks;

import com.elvalio.itelmobiledialer.service.DialerService;

/**
 * Brings the number of a started call into the subscriber list, so its presence is followed.
 */
public final class NumberSyncTask implements Runnable {
    public final String number;

    public NumberSyncTask(String number) {
        this.number = number;
    }

    @Override
    public final void run() {
        DialerService service = DialerService.instance;
        if (service != null && number != null) {
            service.subscribeNumber(number);
        }
    }
}
