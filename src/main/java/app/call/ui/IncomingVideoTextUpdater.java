/*
 * Runnable that sets the given holder's call status text to the incoming video call string,
 * resolved through the activity's resources.
 */
package app.call.ui;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public class IncomingVideoTextUpdater implements Runnable {
    public final CallFrameGUIActivityAppRTC activity;
    public final CallFrameGUIActivityAppRTC.CallStatusViews holder;

    public IncomingVideoTextUpdater(CallFrameGUIActivityAppRTC activity, CallFrameGUIActivityAppRTC.CallStatusViews holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.statusText.setText(activity.getString(R.string.incoming_video_call));
    }
}
