/*
 * Listens for the end of a profile sync: success reloads the profile shown by the activity, while
 * failure does nothing and leaves the current values on screen.
 */
package app.account;

import com.elvalio.itelmobiledialer.account.AccountActivityKloudTalk;
import com.elvalio.itelmobiledialer.account.profileSync.ProfileSyncListener;

public final class ProfileSyncCallback implements ProfileSyncListener {

    public final AccountActivityKloudTalk activity;

    public ProfileSyncCallback(AccountActivityKloudTalk activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProfileSyncSuccessful() {
        this.activity.populateProfile();
    }

    @Override
    public void onProfileSyncFailed() {
        return;
    }
}
