/*
 * Background half of the popup header update. The lookup result is written into the shared
 * AtomicReference, and ApplyContactHeaderRunnable then reads it from there to fill the views.
 */
package app.ui.popup;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.dialogues.IMPopupDialog;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Looks up the contact name for the popup's number, then posts ApplyContactHeaderRunnable through
 * Gui.
 */
public final class LoadContactIdRunnable implements Runnable {
    public final IMPopupDialog popup;
    public final AtomicReference<String> idRef;

    public LoadContactIdRunnable(IMPopupDialog popup, AtomicReference<String> idRef) {
        this.popup = popup;
        this.idRef = idRef;
    }

    @Override
    public final void run() {

        Objects.requireNonNull(popup);
        // A null result is allowed: ApplyContactHeaderRunnable shows the number in that case.
        idRef.set(ContactRepo.get().getNameByNumber(popup.number));

        // Posted only after set(), so the reference already holds the lookup result when the
        // header runnable reads it.
        Gui.get().run(new ApplyContactHeaderRunnable(popup, idRef));
    }
}
