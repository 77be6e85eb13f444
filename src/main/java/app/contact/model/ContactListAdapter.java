/*
 * Paged version of the contact list adapter. The PagedListAdapter superclass holds the items and
 * compares old and new lists with diffCallback, so only rows whose identity or shown fields change
 * are rebound. Each bind first passes the current list, the position and the item to
 * ContactItemMapper.hideRepeatedHeader, then hands the item to the view holder. Rows use a layout
 * picked from the theme ordinal, with seven ordinals mapped and the original layout for the rest.
 */
package app.contact.model;

import al.jamil.suvo.alphabetindex.AlphabetIndexView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.message.util.ThemeConfig;
import app.contact.list.ContactItem;
import app.contact.list.ContactItemMapper;
import app.event.BaseEvent;
import app.event.EventBus;
import app.event.EventListener;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import java.util.HashMap;

/**
 * Refreshes on SubscriberTableLoaded like ContactAdapter, but its items come through the PagedListAdapter
 * superclass, which is given diffCallback.
 */
public class ContactListAdapter extends PagedListAdapter<ContactItem, RecyclerView.ViewHolder> implements EventListener {

    public HashMap<String, Integer> alphabetPositions =
            new HashMap<String, Integer>();

    public AlphabetIndexView indexView;

    /**
     * Static and shared by every instance; it is given to the superclass constructor, which uses
     * it to diff each submitted list.
     */
    public static DiffUtil.ItemCallback<ContactItem> diffCallback = new DiffUtil.ItemCallback<ContactItem>() {
        @Override
        public boolean areItemsTheSame(ContactItem p1, ContactItem p2) {
            // Identity is the contact id alone, and it must be non-null on the first item because
            // equals is called on it.
            return p1.contactId.equals(p2.contactId);
        }

        @Override
        public boolean areContentsTheSame(ContactItem p1, ContactItem p2) {
            // Name, number and processed number count as equal only when both sides are non-null
            // and equal, so a null on either side marks the item changed and it is rebound.
            boolean isNameTheSame = p1.displayName != null
                    && p2.displayName != null
                    && p1.displayName.equals(p2.displayName);

            boolean isNumberTheSame = p1.number != null
                    && p2.number != null
                    && p1.number.equals(p2.number);

            boolean isProcessedNumberTheSame = p1.processedNumber != null
                    && p2.processedNumber != null
                    && p1.processedNumber.equals(p2.processedNumber);

            boolean isHeaderVisibilityTheSame = p1.headerVisibility == p2.headerVisibility;

            // Search keys match when both are null, or when the first is non-null and equals the
            // second; a null first key with a non-null second counts as changed.
            boolean isTheSameSearchKey = false;
            if (p1.searchKey == null && p2.searchKey == null) {
                isTheSameSearchKey = true;
            } else if (p1.searchKey != null) {
                isTheSameSearchKey = p1.searchKey.equals(p2.searchKey);
            }


            // All six checks must pass; for example, the same name and numbers with isRegistered
            // flipped returns false, so the row is rebound.
            return isNameTheSame
                    && isNumberTheSame
                    && isProcessedNumberTheSame
                    && isHeaderVisibilityTheSame
                    && isTheSameSearchKey
                    && p1.isRegistered == p2.isRegistered;
        }
    };
    public ContactType contactType;

    /**
     * The context argument is not kept; the diff callback goes to the superclass and the adapter
     * joins the event bus.
     */
    public ContactListAdapter(Activity context, ContactType contactType) {

        super(ContactListAdapter.diffCallback);

        EventBus.getInstance().addListener(this);
        this.contactType = contactType;
    }

    @Override
    public boolean onEvent(DialerEvent dialerEvent, BaseEvent baseEvent) {
        // Returns false for every event; on SubscriberTableLoaded the full redraw runs as a
        // NotifyListAdapterTask through Gui.
        if (dialerEvent == DialerEvent.SubscriberTableLoaded) {
            Gui.get().run(new NotifyListAdapterTask(this));
        }
        return false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, int position) {
        // getItem returns null for a position not yet loaded when the paged list uses
        // placeholders, and that null is passed on to the mapper and the holder.
        ContactItem contactItem = getItem(position);
        // Runs before bind, so any change the mapper makes to contactItem is what the holder
        // displays.
        ContactItemMapper.hideRepeatedHeader(getCurrentList(), position, contactItem);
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
        int layout;
        // Example: ordinal 5 inflates the teleport layout, and ordinal 4, which has no case, falls
        // to the original layout; unlike ContactAdapter, ordinals 5 to 8 have their own layouts.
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
            case 5:
                layout = R.layout.contact_list_single_item_teleport;
                break;
            case 6:
                layout = R.layout.contact_list_single_item_stv;
                break;
            case 7:
                layout = R.layout.contact_list_single_item_tcell;
                break;
            case 8:
                layout = R.layout.contact_list_single_item_alaap;
                break;
            default:
                layout = R.layout.contact_list_single_item_original;
                break;
        }
        View rootView = inflater.inflate(layout, viewGroup, false);

        // every theme uses the plain view holder here
        ThemeConfig.recentsType.ordinal();
        return new ContactViewHolder(rootView, contactType);
    }
}
