/*
 * Looks up a display name for a referral phone number in ContactRepo. The name and a prepared
 * dialog builder then go to ReferralToastRunnable through Gui.get().run, which shows the referral
 * bonus dialog.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;

import java.util.Objects;

public final class ReferralNameLookup implements Runnable {
    public final ReferralSuccessCallback referralContext;
    public final String number;
    public final androidx.appcompat.app.AlertDialog.Builder builder;

    @Override
    public final void run() {
        Objects.requireNonNull(referralContext);
        String nameByNumber = ContactRepo.get().getNameByNumber(number);
        // Falls back to the raw number when no contact matches, so an unknown number appears as
        // itself in the message.
        String name = nameByNumber != null ? nameByNumber : number;
        Gui.get().run(new ReferralToastRunnable(referralContext, builder, name));
    }

    public ReferralNameLookup(ReferralSuccessCallback referralSuccessCallback, String str, androidx.appcompat.app.AlertDialog.Builder dialogBuilder) {
        this.referralContext = referralSuccessCallback;
        this.number = str;
        this.builder = dialogBuilder;
    }
}
