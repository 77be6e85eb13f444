/*
 * Applies the same number-to-name mapping as ContactNameMapObserver, without the email entries. It
 * reads the "you" label through AppContextHolder's context, so one shared instance works without
 * an activity.
 */
package h.c0.e.contacts;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.pojo.ContactNameNumber;

import androidx.lifecycle.Observer;

import app.dialer.ui.AppContextHolder;

import java.util.Iterator;
import java.util.List;

public final class NumberNameMapUpdater implements Observer {
    public static final NumberNameMapUpdater INSTANCE = new NumberNameMapUpdater();

    @Override
    public final void onChanged(Object value) {
        Iterable items = (List) value;
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            ContactNameNumber it = (ContactNameNumber)element;
            ContactCache.nameByNumber.put(it.getNumber(), it.getName());
        }

        String selfId = UserSession.getUserNumber();
        AppContextHolder holder = AppContextHolder.getInstance();
        String youLabel = holder.context.getString(R.string.you);
        // Written after the loop so the user's own number shows the label even if a contact has
        // that number.
        ContactCache.nameByNumber.put(selfId, youLabel.replace(":", ""));
    }
}
