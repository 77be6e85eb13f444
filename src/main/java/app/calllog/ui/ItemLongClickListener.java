/*
 * Deletes the bound call log item through the adapter on long press. Returning true consumes the
 * event and prevents a following click.
 */
package app.calllog.ui;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final CallLogAdapter presenter;
    public final CallLogItem callLog;

    public ItemLongClickListener(CallLogAdapter presenter, CallLogItem callLog) {
        this.presenter = presenter;
        this.callLog = callLog;
    }

    @Override
    public boolean onLongClick(View v) {
        presenter.deleteCallLog(callLog);
        return true;
    }
}
