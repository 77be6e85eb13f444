/*
 * Loads the contacts for a set of processed numbers into the activity's members list and then
 * tells the listener, through Gui.get().run, that loading is done. If the query gives no rows, it
 * instead runs a FinishActivityTask, which calls the same listener and then closes the screen.
 */
package chat.broadcast.ui;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.TaskFinishListener;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.chat.broadCastChat.BroadCastChatCreationActivity;
import com.elvalio.itelmobiledialer.model.Contact;

import java.util.ArrayList;

public final class LoadContactsTask implements Runnable
{
    public final BroadCastChatCreationActivity activity;
    /**
     * Numbers are passed unchanged to ContactRepo.byProcessedNumbers as the query filter.
     */
    public final String[] numbers;
    public final TaskFinishListener listener;

    public LoadContactsTask(BroadCastChatCreationActivity activity, String[] numbers, TaskFinishListener listener)
    {
        this.activity = activity;
        this.numbers = numbers;
        this.listener = listener;
    }

    @Override
    public final void run()
    {

        ContactRepo contactRepo = ContactRepo.get();
        Cursor cursor = contactRepo.byProcessedNumbers(numbers);
        // A null cursor and an empty one are handled the same way; in both cases activity.members
        // is left as it was.
        if (cursor != null && cursor.moveToFirst())
        {
            // The list is sized from the row count and replaces any earlier members list, so a
            // reload drops earlier contacts.
            activity.members = new ArrayList<Contact>(cursor.getCount());
            do
            {
                // Each row becomes one app database contact; duplicate rows give duplicate
                // entries.
                activity.members.add(new Contact(Contact.ContactType.DATABASE_CONTACT_APP, cursor));
            } while (cursor.moveToNext());
            Gui gui = Gui.get();
            // The listener runs through Gui.get().run rather than directly on the thread that ran
            // the query.
            gui.run(listener::onTaskFinished);
        }
        else
        {
            // nothing loaded: notify and close the screen
            Gui.get().run(new FinishActivityTask(activity, listener));
        }
    }
}
