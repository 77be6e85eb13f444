package app.dialer.task2.sync;

import android.content.Context;
import android.content.Intent;

import com.elvalio.itelmobiledialer.service.contact.ContactManagerService;

/**
 * Starts the phone-book sync: ContactManagerService reads the device contacts into the app
 * database and follows their changes.
 */
public final class SyncStarter {
    public static SyncStarter instance;
    public final Context context;

    private SyncStarter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SyncStarter getInstance(Context context) {
        if (instance == null) {
            instance = new SyncStarter(context);
        }
        return instance;
    }

    public void start() {
        context.startService(new Intent(context, ContactManagerService.class));
    }
}
