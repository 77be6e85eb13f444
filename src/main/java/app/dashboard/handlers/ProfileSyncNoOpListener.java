/*
 * Profile sync listener that ignores both success and failure. The dashboard given to the
 * constructor is not kept.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.account.profileSync.ProfileSyncListener;
import com.elvalio.itelmobiledialer.dashboard.KloudConferenceDashboardActivity;

public class ProfileSyncNoOpListener implements ProfileSyncListener {

    public ProfileSyncNoOpListener(KloudConferenceDashboardActivity dashboardActivity) {

    }

    @Override
    public void onProfileSyncSuccessful() {
    }

    @Override
    public void onProfileSyncFailed() {
    }
}
