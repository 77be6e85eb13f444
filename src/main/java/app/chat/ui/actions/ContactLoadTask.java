/*
 * Loads the contacts that match the given processed numbers into the activity's contacts list on
 * whatever thread runs it, then hands completion to Gui to run. With at least one row, the list is
 * replaced and the listener is told. With no rows or a null cursor, FinishAfterTaskRunnable still
 * notifies the listener and then closes the activity.
 */
package app.chat.ui.actions;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.TaskFinishListener;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.ims.GroupChatCreationActivity;
import com.elvalio.itelmobiledialer.model.Contact;

import java.util.ArrayList;

public final class ContactLoadTask implements Runnable {
    public final GroupChatCreationActivity activity;
    public final String[] numbers;
    public final TaskFinishListener listener;

    @Override
    public final void run() {
        Cursor cursor = ContactRepo.get().byProcessedNumbers(numbers);
        if (cursor != null && cursor.moveToFirst()) {
            // The list is sized to the row count and is replaced only when a first row exists, so
            // an empty result leaves the previous contacts untouched.
            activity.contacts = new ArrayList<>(cursor.getCount());
            do {
                activity.contacts.add(new Contact(Contact.ContactType.DATABASE_CONTACT_APP, cursor));
            } while (cursor.moveToNext());
            Gui.get().run(listener::onTaskFinished);
        } else {
            Gui.get().run(new FinishAfterTaskRunnable(activity, listener));
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public ContactLoadTask(GroupChatCreationActivity activity, String[] numbers, TaskFinishListener listener) {
        this.activity = activity;
        this.numbers = numbers;
        this.listener = listener;
    }
}
