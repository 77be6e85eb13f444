/*
 * Opens the data usage settings screen when the bound view is clicked, delegating the launch to
 * BaseSettingsFragment.openActivity with the activity class.
 */
package app.account;

import android.view.View;

import com.elvalio.itelmobiledialer.account.BaseSettingsFragment;
import com.elvalio.itelmobiledialer.account.DataUsageSettingsActivity;

public final class DataUsageClickListener implements View.OnClickListener {

    public DataUsageClickListener(BaseSettingsFragment settingsFragment) {
        super();
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(View it) {
        settingsFragment.openActivity(DataUsageSettingsActivity.class);
    }

    public final BaseSettingsFragment settingsFragment;
}
