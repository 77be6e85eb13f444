package h.c0.e.contacts;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.pojo.ContactNameNumber;

import d.t.z;

import app.core.dialer.ui.AppContextHolder;

import java.util.Iterator;
import java.util.List;

public final class NumberNameMapUpdater implements z {
    public static final NumberNameMapUpdater INSTANCE = new NumberNameMapUpdater();

    @Override
    public final void a(Object value) {
        Iterable items = (List) value;
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            ContactNameNumber it = (ContactNameNumber)element;
            NameCache.nameByNumber.put(it.getNumber(), it.getName());
        }

        // Runs after the loop so the self entry overrides a contact sharing that id. The label
        // comes from the application context, with colons removed.
        String selfId = UserProfile.getSelfId();
        AppContextHolder holder = AppContextHolder.getInstance();
        String youLabel = holder.context.getString(R.string.you);
        NameCache.nameByNumber.put(selfId, youLabel.replace(":", ""));
    }
}
