/*
 * Click listener that ends the call by calling the activity's hangup method on any click,
 * whichever view was clicked.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class HangupClickListener implements View.OnClickListener {
    public final CallFrameGUIActivityAppRTC activity;

    public HangupClickListener(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.hangup();
    }
}
