package h.c0.e.contacts;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.pojo.ContactNameNumber;

import d.t.z;

import app.dashboard.handlers.BaseDashboardActivity;

import java.util.Iterator;
import java.util.List;

public final class ContactNameMapObserver implements z {
    public final BaseDashboardActivity activity;

    @Override
    public final void a(Object value) {
        Iterable items = (List) value;
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            ContactNameNumber it = (ContactNameNumber)element;
            NameCache.nameByNumber.put(it.getNumber(), it.getName());
            NameCache.emailByNumber.put(it.getNumber(), it.getEmail());
            // The name is also stored under the email, so nameByNumber holds both numbers and
            // emails as keys.
            NameCache.nameByNumber.put(it.getEmail(), it.getName());
        }

        // Written after the loop so the self entry wins over any contact sharing that id; colons
        // are stripped from the label.
        String selfId = UserProfile.getSelfId();
        String youLabel = this.activity.getString(R.string.you);
        NameCache.nameByNumber.put(selfId, youLabel.replace(":", ""));
    }

    public ContactNameMapObserver(BaseDashboardActivity activity) {
        this.activity = activity;
    }
}
