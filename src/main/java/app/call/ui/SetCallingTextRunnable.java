/*
 * Shows the localized calling label on one participant's status line; as a view update, it needs
 * the UI thread.
 */
package app.call.ui;

import android.app.Activity;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import java.util.Objects;

/**
 * Sets the status text of the given CallInfoHolder to R.string.calling.
 */
public final class SetCallingTextRunnable implements Runnable {

    public final CallFrameGUIActivityAppRTC activity;
    public final CallFrameGUIActivityAppRTC.CallInfoHolder holder;

    public SetCallingTextRunnable(CallFrameGUIActivityAppRTC activity, CallFrameGUIActivityAppRTC.CallInfoHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void run() {
        Activity hostActivity = this.activity;
        Objects.requireNonNull(hostActivity);
        // holder.statusView must already be bound, as ShowCallInfoRunnable does when it inflates
        // the card; otherwise this throws a NullPointerException.
        holder.statusView.setText(hostActivity.getString(R.string.calling));
    }
}
