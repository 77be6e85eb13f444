/*
 * Click handler that shows call options for the activity's number. The number is read at click
 * time, not when the listener is built.
 */
package app.callLog.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.callog.callLogDetails.UserWiseFullCallLogActivity;

import app.chat.FileOpener;

public final class CallOptionsClickListener implements View.OnClickListener {
    public final UserWiseFullCallLogActivity activity;

    @Override
    public final void onClick(View v) {
        FileOpener.showCallOptions(activity, activity.number);
    }

    public CallOptionsClickListener(UserWiseFullCallLogActivity activity) {
        this.activity = activity;
    }
}
