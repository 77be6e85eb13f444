/*
 * Looks up the contact id for a number in ContactRepo. It then hands the id and the number to
 * OpenContactDetailsTask through Gui. The database read happens wherever this task runs, and the
 * screen launch goes through Gui.
 */
package app.callLog.ui;

import android.content.Context;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.callog.callLogDetails.UserWiseFullCallLogActivity;

public final class ResolveContactTask implements Runnable {
    public final String number;
    public final Context context;

    @Override
    public final void run() {
        int requestCode = UserWiseFullCallLogActivity.requestCode;
        String contactID = ContactRepo.get().getContactIdByFlatNumber(number);
        // The original number travels with the id as the keyNumber extra.
        Gui.get().run(new OpenContactDetailsTask(context, contactID, number));
    }

    public ResolveContactTask(String number, Context context) {
        this.number = number;
        this.context = context;
    }
}
