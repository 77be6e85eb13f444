/*
 * Sets one call row's status text to the localized incoming-call string, reading the resource
 * through the activity. Only that holder's statusView changes.
 */
package app.call.ui;

import android.app.Activity;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class IncomingCallTextSetter implements Runnable {
    public final CallFrameGUIActivityAppRTC activity;
    public final CallFrameGUIActivityAppRTC.CallViewHolder viewHolder;

    public IncomingCallTextSetter(
            CallFrameGUIActivityAppRTC activity,
            CallFrameGUIActivityAppRTC.CallViewHolder viewHolder
    ) {
        this.activity = activity;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        viewHolder.statusView.setText(activity.getString(R.string.incoming_call));
    }
}
