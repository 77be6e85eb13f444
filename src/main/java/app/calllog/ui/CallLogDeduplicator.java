/*
 * Converts each CallLogEntry into a CallLogItem, keeping count and order. It marks an item true
 * when its day key appears for the first time while walking the list.
 */
package app.calllog.ui;

import com.elvalio.itelmobiledialer.util.AppIconNotification;

import androidx.arch.core.util.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CallLogDeduplicator implements Function {
    public static final CallLogDeduplicator INSTANCE = new CallLogDeduplicator();

    @Override
    public Object apply(Object list) {
        List entries = (List) list;
        Set date = new HashSet();
        List items = new ArrayList();
        int index = 0;

        // an entry is flagged when it is the first one of its day
        for (; index < entries.size(); ++index) {
            CallLogEntry item = (CallLogEntry) entries.get(index);
            Date date1 = item.date;
            // The seen-keys set lives only for this call, so each list is judged on its own.
            // Example: days X, Y, X yield true, true, false.
            boolean val = date.add(AppIconNotification.getDayKey(date1));
            items.add(CallLogItem.fromCallLog(item, val));
        }

        return items;
    }
}
