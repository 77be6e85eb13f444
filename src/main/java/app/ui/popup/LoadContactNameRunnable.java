/*
 * Looks up the contact name for the popup's number, stores it in the shared AtomicReference, then
 * posts ApplyContactNameRunnable through Gui to apply it to the popup views.
 */
package app.ui.popup;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.dialogues.IMPopupDialog;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadContactNameRunnable implements Runnable {
    public final IMPopupDialog popup;
    public final AtomicReference<String> nameRef;

    public LoadContactNameRunnable(IMPopupDialog popup, AtomicReference<String> nameRef) {
        this.popup = popup;
        this.nameRef = nameRef;
    }

    @Override
    public final void run() {

        Objects.requireNonNull(popup);
        // The reference is filled before the follow-up runnable is created, so the reader always
        // sees this result.
        nameRef.set(ContactRepo.get().getNameByNumber(popup.number));

        Gui.get().run(new ApplyContactNameRunnable(popup, nameRef));
    }
}
