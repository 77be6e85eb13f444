/*
 * Click listener whose only job is to open NotificationSettingsActivity through the fragment's
 * openActivity; the fragment reference is fixed at construction and kept for the listener's life.
 */
package app.account;

import android.view.View;

import com.elvalio.itelmobiledialer.account.BaseSettingsFragment;
import com.elvalio.itelmobiledialer.account.NotificationSettingsActivity;

public final class NotificationSettingsClickListener implements View.OnClickListener {

    public NotificationSettingsClickListener(BaseSettingsFragment settingsFragment) {
        super();
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(View it) {
        settingsFragment.openActivity(NotificationSettingsActivity.class);
    }

    public final BaseSettingsFragment settingsFragment;
}
