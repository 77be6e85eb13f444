/*
 * Builds name lookups in ContactCache from each list of name, number and email records: number to
 * name, number to email, and email to name in the same map as numbers. The user's own number is
 * then set to the localized "you" label, read through the activity passed in.
 */
package h.c0.e.contacts;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.pojo.ContactNameNumber;

import androidx.lifecycle.Observer;

import app.dashboard.handlers.BaseDashboardActivity;

import java.util.Iterator;
import java.util.List;

public final class ContactNameMapObserver implements Observer {
    public final BaseDashboardActivity activity;

    @Override
    public final void onChanged(Object value) {
        Iterable items = (List) value;
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            ContactNameNumber it = (ContactNameNumber)element;
            ContactCache.nameByNumber.put(it.getNumber(), it.getName());
            ContactCache.emailByNumber.put(it.getNumber(), it.getEmail());
            // Emails share nameByNumber with numbers, so a lookup by either an address or a number
            // finds the name.
            ContactCache.nameByNumber.put(it.getEmail(), it.getName());
        }

        String selfId = UserSession.getUserNumber();
        String youLabel = this.activity.getString(R.string.you);
        // Written after the loop so it overrides any contact saved under the user's own number;
        // colons are stripped, so a label like "You:" becomes "You".
        ContactCache.nameByNumber.put(selfId, youLabel.replace(":", ""));
    }

    public ContactNameMapObserver(BaseDashboardActivity activity) {
        this.activity = activity;
    }
}
