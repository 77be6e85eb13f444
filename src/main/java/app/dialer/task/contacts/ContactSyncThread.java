package app.dialer.task.contacts;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.provider.ContactsContract;
import android.util.Log;

import com.elvalio.itelmobiledialer.service.contact.ContactManagerService;

import app.dialer.ui.AppContextHolder;

/**
 * Follows changes of the device contacts while the dialer service runs. Each change wakes the
 * thread, which asks ContactManagerService to read the contacts again. DialerService starts it
 * (getInstance) and stops it in onDestroy (running = false, interrupt, join).
 */
public final class ContactSyncThread extends Thread {
    public static ContactSyncThread instance;
    public volatile boolean running;
    private boolean changed;
    public final Context context;

    public final ContentObserver observer = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            synchronized (ContactSyncThread.this) {
                changed = true;
                ContactSyncThread.this.notifyAll();
            }
        }
    };

    private ContactSyncThread(Context context) {
        super("ContactSyncThread");
        this.context = context;
    }

    /**
     * The running thread; a new one is started when none runs.
     */
    public static synchronized ContactSyncThread getInstance() {
        if (instance == null || !instance.running) {
            instance = new ContactSyncThread(AppContextHolder.getInstance().context);
            instance.running = true;
            instance.start();
        }
        return instance;
    }

    @Override
    public void run() {
        if (context == null) {
            running = false;
            return;
        }
        try {
            context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
        } catch (Exception e) {
            Log.e("ContactSyncThread", "cannot follow the contacts", e);
        }
        try {
            while (running) {
                synchronized (this) {
                    while (running && !changed) {
                        wait();
                    }
                    changed = false;
                }
                if (running) {
                    Intent intent = new Intent(context, ContactManagerService.class);
                    intent.putExtra("reload_contacts", true);
                    context.startService(intent);
                }
            }
        } catch (InterruptedException e) {
            // stopped by DialerService.onDestroy
        } finally {
            running = false;
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }
}
