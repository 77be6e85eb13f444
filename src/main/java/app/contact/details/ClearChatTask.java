/*
 * Clears the one-to-one chat with a number and then dismisses the confirmation dialog through Gui.
 * Before clearing, it requests presence for the number unless that number is blocked.
 */
package app.contact.details;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.util.AppLogger;

public final class ClearChatTask implements Runnable {
    public final String number;
    public final DialogInterface dialog;
    @Override
    public final void run() {
        if (!BlockRepo.get().isBlockedContact(number)) {
            Gui.get().run(new PresenceRequestRunner(number));
        }
        long lastMessageDate = MessageRepo.get().lastMessageDate(number);
        AppLogger.log(Float.toString((float) lastMessageDate));
        // A last message date of 0 or below skips clearing and only writes a log line; the dialog
        // is dismissed in both cases.
        if (lastMessageDate > 0) {
            MessageRepo.get().clearSingleChatByNumber(number);
        } else {
            AppLogger.log("clear chat failed...");
        }
        Gui.get().run(() -> dialog.dismiss());
    }


    public ClearChatTask(String str, DialogInterface dialogInterface) {
        this.number = str;
        this.dialog = dialogInterface;
    }
}
