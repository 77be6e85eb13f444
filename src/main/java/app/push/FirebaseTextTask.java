/*
 * Forwards the number and the first text part to FirebaseSubscriberTask on Executor.
 * FirebaseContactTask runs it on the GUI thread after stripping the number from that part.
 */
package app.push;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.service.firebase.ReveFirebaseMessagingService;

public final class FirebaseTextTask implements Runnable {
    public final ReveFirebaseMessagingService svc;
    public final String number;
    public final String[] parts;

    public FirebaseTextTask(ReveFirebaseMessagingService svc, String number, String[] parts) {
        this.svc = svc;
        this.number = number;
        this.parts = parts;
    }

    @Override public final void run() {
        // Only parts[0] is read, so the array must hold at least one element.
        Executor.ex(new FirebaseSubscriberTask(svc, number, " " + parts[0]));
    }
}
