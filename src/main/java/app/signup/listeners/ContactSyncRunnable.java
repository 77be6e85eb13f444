/*
 * Saves the outcome of a contact sync and then leaves the preparation screen. On success it shows
 * a progress message and records the sync time. When the list is not empty, it also stores the
 * contacts, creates one subscriber per contact, sets a session flag and broadcasts a
 * start-registration intent. In every case, error or not, it ends by posting
 * PrepareDialerFinishRunnable to the UI thread.
 */
package app.signup.listeners;

import android.content.Intent;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.entities.Subscriber;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.signup.PrepareDialerActivity;

import h.c0.e.contacts.UserSession;
import app.contactsync.ContactSyncManager;

import java.util.List;

public final class ContactSyncRunnable implements Runnable {
    public final PrepareDialerActivity activity;
    public final Exception error;
    public final List contacts;

    public ContactSyncRunnable(PrepareDialerActivity activity, Exception error, List contacts) {
        this.activity = activity;
        this.error = error;
        this.contacts = contacts;
    }

    @Override
    public final void run() {
        // A non-null error means the sync failed. Nothing is saved and the sync time stays
        // unchanged, but the screen still finishes at the end.
        if (error == null) {
            activity.showProgressMessage(activity.getString(R.string.savingContactsFromServer));
            ContactSyncManager.getInstance().updateLastSyncTime();
            // An empty list only records the sync time. It skips storage, the flag and the
            // broadcast.
            if (contacts.size() > 0) {
                ContactRepo.get().insertAll(contacts);
                // The raw list must hold Contact objects, or the loop fails with
                // ClassCastException after insertAll has already stored them.
                for (Contact contact : (List<Contact>) contacts) {
                    Subscriber subscriber = Subscriber.newBuilder()
                            .name(contact.name)
                            .lookUpKey(contact.lookupKey)
                            .number(contact.number)
                            .build();
                    SubscriberRepo.get().createSubscriber(subscriber);
                }
                UserSession.putFlag("READY_TO_SEND_SUBSCRIBE", true);
                Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                intent.putExtra("start_registration", "");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
        }
        activity.runOnUiThread(new PrepareDialerFinishRunnable(activity));
    }
}
