package app.push;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.service.firebase.ReveHMSMessagingService;

/**
 * If the number belongs to a stored contact, remembers it, strips it from the text
 * and continues with the text task on the GUI thread.
 */
public final class HmsContactTask implements Runnable {
    public final ReveHMSMessagingService svc;
    public final String number;
    public final String[] parts;

    public HmsContactTask(ReveHMSMessagingService svc, String number, String[] parts) {
        this.svc = svc;
        this.number = number;
        this.parts = parts;
    }

    @Override public final void run() {
        // The lookup uses the number as given. A null or empty cursor ends the task without any
        // effect.
        Cursor cursor = ContactRepo.get().byProcessedNumbers(new String[]{number});
        if (cursor != null && cursor.moveToFirst()) {
            ReveHMSMessagingService.alreadySignUpPushedNumbers.add(number);
            if (parts[0].contains(number)) {
                // parts[0] is replaced inside the shared array, so the caller sees the stripped
                // text too.
                parts[0] = parts[0].replace(number, "");
            }
            Gui.get().run(new HmsTextTask(svc, number, parts));
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
