/*
 * Runs once the broadcast contacts have been loaded. It builds the contact list adapter from the
 * activity's members and sets up the toolbar as the action bar with a back arrow and a fixed
 * title.
 */
package chat.broadcast.ui;

import com.elvalio.itelmobiledialer.appDatabase.TaskFinishListener;
import com.elvalio.itelmobiledialer.chat.broadCastChat.BroadCastChatCreationActivity;

public final class ContactsLoadedListener implements TaskFinishListener
{
    public final BroadCastChatCreationActivity activity;

    public ContactsLoadedListener(BroadCastChatCreationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onTaskFinished()
    {
        // The new adapter is stored on the activity as well as set on the view, so later code such
        // as RemoveContactClickListener finds the current one in activity.contactAdapter.
        BroadCastChatCreationActivity.ContactAdapter adapter = activity.contactAdapter = activity.new ContactAdapter(activity, 0, activity.members);
        activity.binding.recyclerView.setAdapter(adapter);

        activity.setSupportActionBar(activity.binding.toolbar);
        // getSupportActionBar can return null, so the back arrow and title are set only when an
        // action bar exists.
        if (activity.getSupportActionBar() != null)
        {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setTitle("Broadcast Message");
        }
    }
}
