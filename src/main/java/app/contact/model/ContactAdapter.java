/*
 * Backs a RecyclerView with a plain list of ContactItem that callers fill through the public
 * contacts field, and redraws every row when the event bus reports that the subscriber table has
 * loaded. The adapter registers itself on the bus in its constructor, so it listens from creation.
 * On that event a NotifyAdapterTask is run through Gui, and the task calls back into this adapter.
 * Rows are inflated with a layout chosen by the theme ordinal in ThemeConfig and bound by
 * ContactViewHolder or its detailed subclass.
 */
package app.contact.model;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.message.util.ThemeConfig;
import app.contact.list.ContactItem;
import app.event.BaseEvent;
import app.event.EventBus;
import app.event.EventListener;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements EventListener {

    /**
     * getItemCount and NotifyAdapterTask both read this list, so its size is the row count.
     */
    public List<ContactItem> contacts = new ArrayList<>();
    public ContactType contactType;

    /**
     * The context argument is not stored; only the contact type is kept, and it is passed to every
     * holder created.
     */
    public ContactAdapter(Activity context, ContactType contactType) {
        EventBus.getInstance().addListener(this);
        this.contactType = contactType;
    }

    @Override
    public boolean onEvent(DialerEvent dialerEvent, BaseEvent baseEvent) {
        if (dialerEvent == DialerEvent.SubscriberTableLoaded) {
            Gui.get().run(new NotifyAdapterTask(this));
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, int position) {
        // The item is fetched before the holder type is checked, so position must be within
        // contacts even for a holder of neither type.
        ContactItem contactItem = contacts.get(position);
        if (rawHolder instanceof ContactViewHolder) {
            ContactViewHolder holder = (ContactViewHolder) rawHolder;
            holder.bind(contactItem);
        } else if (rawHolder instanceof DetailedContactViewHolder) {
            DetailedContactViewHolder holder = (DetailedContactViewHolder) rawHolder;
            holder.bind(contactItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        int layout = R.layout.contact_list_single_item_original;
        // Example: ordinal 2 picks the amber layout; any ordinal other than 1 to 3, such as 0 or
        // 4, keeps the original layout set above.
        switch (ThemeConfig.recentsType.ordinal()) {
            case 1:
                layout = R.layout.contact_list_single_item_vertex;
                break;
            case 2:
                layout = R.layout.contact_list_single_item_amber;
                break;
            case 3:
                layout = R.layout.contact_list_single_item_army;
                break;
        }
        View rootView = inflater.inflate(layout, viewGroup, false);

        // the army layout also shows designation and office name
        switch (ThemeConfig.recentsType.ordinal()) {
            case 3:
                return new DetailedContactViewHolder(rootView, contactType);
            default:
                return new ContactViewHolder(rootView, contactType);
        }
    }
}
