/*
 * Click handler that opens the edit-profile screen through the settings fragment's openActivity
 * helper instead of building an intent itself, so the fragment decides how the screen is launched.
 */
package app.account;

import android.view.View;

import com.elvalio.itelmobiledialer.account.BaseSettingsFragment;
import com.elvalio.itelmobiledialer.account.editProfile.KloudTalkEditProfileActivity;

public final class SettingsEditProfileClickListener implements View.OnClickListener {

    public final BaseSettingsFragment settingsFragment;

    public SettingsEditProfileClickListener(BaseSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public final void onClick(View it) {
        BaseSettingsFragment.Companion companion = BaseSettingsFragment.Companion;
        settingsFragment.openActivity(KloudTalkEditProfileActivity.class);
    }
}
