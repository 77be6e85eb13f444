package app.push;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.service.firebase.ReveFirebaseMessagingService;

/**
 * If the number belongs to a stored contact, remembers it, strips it from the text
 * and continues with the text task on the GUI thread.
 */
public final class FirebaseContactTask implements Runnable {
    public final ReveFirebaseMessagingService svc;
    public final String number;
    public final String[] parts;

    public FirebaseContactTask(ReveFirebaseMessagingService svc, String number, String[] parts) {
        this.svc = svc;
        this.number = number;
        this.parts = parts;
    }

    @Override public final void run() {
        // The lookup uses the number as given. A null or empty cursor ends the task without doing
        // anything.
        Cursor cursor = ContactRepo.get().byProcessedNumbers(new String[]{number});
        if (cursor != null && cursor.moveToFirst()) {
            ReveFirebaseMessagingService.alreadySignUpPushedNumbers.add(number);
            if (parts[0].contains(number)) {
                // parts[0] is replaced inside the shared array, so the caller's array also sees
                // the stripped text.
                parts[0] = parts[0].replace(number, "");
            }
            Gui.get().run(new FirebaseTextTask(svc, number, parts));
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
