/*
 * Publishes each observed call log list to the details activity and its adapter, then redraws the
 * whole list.
 */
package app.contact.details;

import com.elvalio.itelmobiledialer.contact.details.AmberContactDetailsActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ContactListObserver implements Observer {
    public final AmberContactDetailsActivity activity;

    public ContactListObserver(AmberContactDetailsActivity amberContactDetailsActivity) {
        this.activity = amberContactDetailsActivity;
    }

    @Override
    public final void onChanged(Object value) {
        // The activity and the adapter are given the same list object, so a later change to it
        // shows in both.
        List list = activity.callLogs = (List) value;
        CallLogAdapter adapter = activity.adapter;
        adapter.callLogs = list;
        adapter.notifyDataSetChanged();
    }
}
