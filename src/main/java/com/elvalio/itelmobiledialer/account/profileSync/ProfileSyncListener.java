/*
 * Gets one of two callbacks from each syncProfile call, success or failure.
 */
package com.elvalio.itelmobiledialer.account.profileSync;

/**
 * The outcome of ProfileSyncApi.syncProfile.
 */
public interface ProfileSyncListener {
    void onProfileSyncSuccessful();

    void onProfileSyncFailed();
}
