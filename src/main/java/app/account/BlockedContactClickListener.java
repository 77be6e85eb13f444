/*
 * Click listener that opens the blocked-contacts screen through the settings fragment's
 * openActivity, so any launch behaviour lives in that fragment.
 */
package app.account;

import android.view.View;

import com.elvalio.itelmobiledialer.account.BaseSettingsFragment;
import com.elvalio.itelmobiledialer.block.BlockedContactActivity;

public final class BlockedContactClickListener implements View.OnClickListener {

    public BlockedContactClickListener(BaseSettingsFragment settingsFragment) {
        super();
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(View it) {
        settingsFragment.openActivity(BlockedContactActivity.class);
    }

    /**
     * Held for the listener's lifetime, so the fragment stays reachable as long as a view keeps
     * this listener.
     */
    public final BaseSettingsFragment settingsFragment;
}
