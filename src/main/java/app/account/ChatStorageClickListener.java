/*
 * Click listener that opens ChatStorageListActivity via the settings fragment's openActivity
 * helper; it holds no state beyond the fragment given at construction.
 */
package app.account;

import android.view.View;

import com.elvalio.itelmobiledialer.account.BaseSettingsFragment;
import com.elvalio.itelmobiledialer.chat.chatStorage.ChatStorageListActivity;

public final class ChatStorageClickListener implements View.OnClickListener {

    public ChatStorageClickListener(BaseSettingsFragment settingsFragment) {
        super();
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(View it) {
        settingsFragment.openActivity(ChatStorageListActivity.class);
    }

    public final BaseSettingsFragment settingsFragment;
}
