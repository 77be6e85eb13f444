/*
 * Click listener that forwards every click to the call activity's call-action handler, whichever
 * view was clicked.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class CallActionClickListener implements View.OnClickListener {
    public final CallFrameGUIActivityAppRTC activity;

    public CallActionClickListener(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.handleCallAction();
    }
}
