package app.core.dialer.tasks;

import com.elvalio.itelmobiledialer.service.DialerService;

/**
 * Tells the dial pad that the number changed.
 */
public final class NumberUpdateTask implements Runnable {
    public final String number;

    public NumberUpdateTask(String number) {
        this.number = number;
    }

    @Override
    public final void run() {
        DialerService service = DialerService.instance;
        if (service != null) {
            service.broadcastNumberUpdate(number);
        }
    }
}
