/*
 * Opens the voicemail list from the KloudTalk dashboard on a tap. The activity serves as both the
 * context of the explicit Intent and the launcher, and no extras are passed.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public final class VoiceMailClickListener implements View.OnClickListener {
    private final KloudTalkDashboardActivity activity;

    public VoiceMailClickListener(KloudTalkDashboardActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        Activity act = this.activity;
        act.startActivity(new Intent(act, VoiceMailListActivity.class));
    }
}
