/*
 * Passes the number and the first text part, prefixed by a space, to HmsSubscriberTask on
 * Executor; HmsContactTask runs it on the GUI thread.
 */
package app.push;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.service.firebase.ReveHMSMessagingService;

public final class HmsTextTask implements Runnable {
    public final ReveHMSMessagingService svc;
    public final String number;
    public final String[] parts;

    public HmsTextTask(ReveHMSMessagingService svc, String number, String[] parts) {
        this.svc = svc;
        this.number = number;
        this.parts = parts;
    }

    @Override public final void run() {
        // Reads only parts[0], which must exist.
        Executor.ex(new HmsSubscriberTask(svc, number, " " + parts[0]));
    }
}
