/*
 * Checks whether the entry's number is a saved contact and then posts CallActionMenuTask through
 * Gui.get().run with that result. The check must come first, because the menu leaves out Add
 * Contact for known contacts. Building the dialog is handed to Gui rather than done in this task.
 */
package app.calllog.ui;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;

import java.util.ArrayList;
import java.util.Objects;

public final class ContactCheckTask implements Runnable {
    public final CallLogAdapter presenter;
    public final CallLogItem callLog;
    public final ArrayList numbers;
    public final androidx.appcompat.app.AlertDialog.Builder dialogBuilder;

    public ContactCheckTask(CallLogAdapter presenter, CallLogItem callLog, ArrayList numbers, androidx.appcompat.app.AlertDialog.Builder dialogBuilder) {
        this.presenter = presenter;
        this.callLog = callLog;
        this.numbers = numbers;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void run() {
        // Fails with NullPointerException before the contact lookup if the adapter is missing.
        Objects.requireNonNull(presenter);
        boolean isContact = ContactRepo.get().isContact(callLog.number);
        Gui.get().run(new CallActionMenuTask(presenter, numbers, isContact, callLog, dialogBuilder));
    }
}
