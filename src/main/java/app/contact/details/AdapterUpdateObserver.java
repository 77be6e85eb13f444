/*
 * Copies each list the observed data emits into the call log adapter, replacing the previous
 * entries, and then redraws every row.
 */
package app.contact.details;

import androidx.lifecycle.Observer;

import app.callLog.ui.CallLogAdapter;

import java.util.List;

public final class AdapterUpdateObserver implements Observer {
    public final CallLogAdapter adapter;

    public AdapterUpdateObserver(CallLogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object obj) {
        adapter.callLogs.clear();
        adapter.callLogs.addAll((List) obj);
        adapter.notifyDataSetChanged();
    }
}
