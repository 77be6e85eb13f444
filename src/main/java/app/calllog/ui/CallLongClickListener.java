/*
 * On long press, passes its stored item to the adapter's deleteCallLog. It returns true, which
 * marks the event handled and suppresses the click.
 */
package app.calllog.ui;

import android.view.View;

public final class CallLongClickListener implements View.OnLongClickListener {
    public final CallLogAdapter presenter;
    public final CallLogItem callLog;

    public CallLongClickListener(CallLogAdapter presenter, CallLogItem callLog) {
        this.presenter = presenter;
        this.callLog = callLog;
    }

    @Override
    public boolean onLongClick(View v) {
        presenter.deleteCallLog(callLog);
        return true;
    }
}
