/*
 * Click listener that flips the conference activity's toggle state by passing the opposite of its
 * current value to setToggleState.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class MuteClickListener implements View.OnClickListener {
    public final AVConferenceCallActivity activity;

    public MuteClickListener(AVConferenceCallActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.setToggleState(true ^ activity.toggleState);
    }
}
