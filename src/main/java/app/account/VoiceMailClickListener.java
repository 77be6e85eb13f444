/*
 * Opens VoiceMailSettingActivity when clicked, by calling the owning settings fragment's
 * openActivity with that class; no other state is read or changed.
 */
package app.account;

import android.view.View;

import com.elvalio.itelmobiledialer.account.BaseSettingsFragment;
import com.elvalio.itelmobiledialer.voicemail.VoiceMailSettingActivity;

public final class VoiceMailClickListener implements View.OnClickListener {

    public VoiceMailClickListener(BaseSettingsFragment settingsFragment) {
        super();
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(View it) {
        settingsFragment.openActivity(VoiceMailSettingActivity.class);
    }

    public final BaseSettingsFragment settingsFragment;
}
