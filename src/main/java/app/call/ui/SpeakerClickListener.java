/*
 * Click listener that calls the conference activity's speaker handler with a null view, so the
 * clicked view is never passed on.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class SpeakerClickListener implements View.OnClickListener {
    public final AVConferenceCallActivity activity;

    public SpeakerClickListener(AVConferenceCallActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.handleSpeaker(null);
    }
}
