/*
 * Fetches the contact id stored for a flat number in the app database, then posts an
 * OpenContactEditor for that id to the GUI runner.
 */
package app.dialer.ui;

import android.app.Activity;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.Gui;

public final class ContactLookupRunnable implements Runnable {
    public final Activity activity;

    public final String flatNumber;

    public ContactLookupRunnable(String flatNumber, Activity activity) {
        this.flatNumber = flatNumber;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppDatabase appDatabase = AppDatabase.get();
        // Long.parseLong throws NumberFormatException on a null or non-numeric id, and that
        // exception leaves run without posting anything.
        long parseLong = Long.parseLong(appDatabase.contactDao().getContactIdByFlatNumber(flatNumber));
        Gui.get().run(new OpenContactEditor(parseLong, activity));
    }
}
