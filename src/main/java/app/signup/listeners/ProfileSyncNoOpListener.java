/*
 * ProfileSyncListener whose callbacks do nothing, so a profile sync started with it reports to no
 * one.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.account.profileSync.ProfileSyncListener;
import com.elvalio.itelmobiledialer.signup.PrepareDialerActivity;

public class ProfileSyncNoOpListener implements ProfileSyncListener {

    /**
     * The activity argument is accepted but not kept.
     */
    public ProfileSyncNoOpListener(PrepareDialerActivity activity) {
    }

    @Override
    public void onProfileSyncSuccessful() {
    }

    @Override
    public void onProfileSyncFailed() {
    }
}
