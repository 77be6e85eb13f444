/*
 * Replaces the activity adapter's callLogs with each list the LiveData emits. It then asks the
 * adapter to redraw every row.
 */
package app.callLog.ui;

import com.elvalio.itelmobiledialer.callog.callLogDetails.UserWiseFullCallLogActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class CallLogObserver implements Observer {
    public final UserWiseFullCallLogActivity activity;

    @Override
    public final void onChanged(Object value) {
        List data = (List) value;
        CallLogAdapter adapter = activity.callLogAdapter;
        // Clearing before adding keeps the adapter equal to the latest emission instead of
        // accumulating old rows.
        adapter.callLogs.clear();
        adapter.callLogs.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public CallLogObserver(UserWiseFullCallLogActivity activity) {
        this.activity = activity;
    }
}
