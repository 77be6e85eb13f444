/*
 * Click handler that asks the given settings fragment to open the chat settings screen through its
 * openActivity helper.
 */
package app.account;

import android.view.View;

import com.elvalio.itelmobiledialer.account.BaseSettingsFragment;
import com.elvalio.itelmobiledialer.account.ChatSettingsActivity;

public final class ChatSettingsClickListener implements View.OnClickListener {
    public final BaseSettingsFragment settingsFragment;

    public ChatSettingsClickListener(BaseSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    /**
     * The clicked view is ignored, because the target screen is fixed.
     */
    public final void onClick(View it) {
        BaseSettingsFragment.Companion companion = BaseSettingsFragment.Companion;
        settingsFragment.openActivity(ChatSettingsActivity.class);
    }
}
