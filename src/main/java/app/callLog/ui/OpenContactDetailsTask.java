/*
 * Opens AmberContactDetailsActivity for one contact, passing contactId and keyNumber as intent
 * extras. ResolveContactTask posts it through Gui once the contact id has been looked up.
 */
package app.callLog.ui;

import android.content.Context;
import android.content.Intent;

import com.elvalio.itelmobiledialer.callog.callLogDetails.UserWiseFullCallLogActivity;
import com.elvalio.itelmobiledialer.contact.details.AmberContactDetailsActivity;

public final class OpenContactDetailsTask implements Runnable {
    public final Context context;
    public final String contactId;
    public final String keyNumber;

    @Override
    public final void run() {
        int requestCode = UserWiseFullCallLogActivity.requestCode;
        Intent intent = new Intent(context, AmberContactDetailsActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("keyNumber", keyNumber);
        // startActivity is used, so no result returns to the caller. contactId is passed on
        // unchanged, whatever the lookup produced.
        context.startActivity(intent);
    }

    public OpenContactDetailsTask(Context context, String contactId, String keyNumber) {
        this.context = context;
        this.contactId = contactId;
        this.keyNumber = keyNumber;
    }
}
