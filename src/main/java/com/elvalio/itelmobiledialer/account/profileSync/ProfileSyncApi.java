package com.elvalio.itelmobiledialer.account.profileSync;

import app.transfer.callbacks.ErrorListener;
import app.transfer.callbacks.ProfileInfoHelper;

/**
 * Brings the user's profile (name, e-mail, national id, designation, office) from the server into
 * the stored session (ProfileInfoHelper.fetchProfileInfo), then tells the listener on the main
 * thread.
 */
public class ProfileSyncApi {

    public static ProfileSyncApi access;
    /** Read by ReinitTask; no sync step changes it yet. */
    public static int syncState = 0;

    public static synchronized ProfileSyncApi getAccess() {
        if (access == null) {
            access = new ProfileSyncApi();
        }
        return access;
    }

    public void syncProfile(final ProfileSyncListener listener) {
        ProfileInfoHelper.fetchProfileInfo(new ErrorListener() {
            @Override
            public void onException(Exception exception) {
                if (exception == null) {
                    listener.onProfileSyncSuccessful();
                } else {
                    listener.onProfileSyncFailed();
                }
            }
        });
    }
}
