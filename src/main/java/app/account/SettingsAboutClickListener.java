/*
 * Click handler that opens the About screen through the settings fragment's openActivity helper.
 */
package app.account;

import android.view.View;

import com.elvalio.itelmobiledialer.account.AboutActivity;
import com.elvalio.itelmobiledialer.account.BaseSettingsFragment;

public final class SettingsAboutClickListener implements View.OnClickListener {
    public final BaseSettingsFragment settingsFragment;

    public SettingsAboutClickListener(BaseSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    /**
     * The clicked view is ignored. The same fragment helper opens the other settings screens, so
     * every screen is launched the same way.
     */
    public final void onClick(View it) {
        BaseSettingsFragment.Companion companion = BaseSettingsFragment.Companion;
        settingsFragment.openActivity(AboutActivity.class);
    }

}
