/*
 * Turns each emitted list of the user's numbers into caller ID entries and republishes the
 * activity's displayed list. Every change replaces fetchedItems wholesale, then rebuilds
 * callerIdItems as the fetched entries followed by pendingItems, so the adapter sees the full list
 * again.
 */
package app.did.ui;

import h.c0.e.contacts.UserSession;

import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber;
import com.elvalio.itelmobiledialer.did.CallerIDSelectionActivity;

import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * Rebuilds the Caller ID list from the user's phone numbers and the pending items.
 */
public final class CallerIdListObserver implements androidx.lifecycle.Observer {
    public final CallerIDSelectionActivity activity;

    public CallerIdListObserver(CallerIDSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        List<UserNumber> numbers = (List) obj;
        int i = CallerIDSelectionActivity.defaultIndex;
        activity.fetchedItems.clear();
        for (UserNumber userNumber : numbers) {
            String numberWithCode = userNumber.getNumber();
            // isBlank also skips numbers made only of whitespace, so no empty entry is shown.
            if (StringsKt.isBlank(numberWithCode)) {
                continue;
            }
            // Country code and number are joined with nothing between, so "44" and "7700900123"
            // give "447700900123"; that joined string is what the selection check compares.
            CallerIdEntry callerIdItem = new CallerIdEntry("Your Phone Number", userNumber.getCountryCode() + numberWithCode, -1);
            if (Objects.equals(callerIdItem.number, UserSession.getSelectedCallerId())) {
                callerIdItem.selected = true;
            }
            activity.fetchedItems.add(callerIdItem);
        }
        activity.callerIdItems.clear();
        activity.callerIdItems.addAll(activity.fetchedItems);
        activity.callerIdItems.addAll(activity.pendingItems);
        activity.getAdapter().notifyDataSetChanged();
    }
}
