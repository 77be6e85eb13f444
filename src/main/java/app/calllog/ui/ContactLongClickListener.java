/*
 * Long-press handler that sends its call log item to deleteCallLog on the adapter. It returns
 * true, so the press is consumed and no click follows.
 */
package app.calllog.ui;

import android.view.View;

public final class ContactLongClickListener implements View.OnLongClickListener {
    public final CallLogAdapter presenter;
    public final CallLogItem callLog;

    public ContactLongClickListener(CallLogAdapter presenter, CallLogItem callLog) {
        this.presenter = presenter;
        this.callLog = callLog;
    }

    @Override
    public boolean onLongClick(View view) {
        presenter.deleteCallLog(callLog);
        return true;
    }
}
