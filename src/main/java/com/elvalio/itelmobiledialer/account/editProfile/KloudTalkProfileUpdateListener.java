/*
 * Screen callbacks to show or hide save and sync indicators, reload data and display a picture.
 */
package com.elvalio.itelmobiledialer.account.editProfile;

import android.net.Uri;

public interface KloudTalkProfileUpdateListener {
    void hideSave();

    void hideSync();

    void loadAndShowData();

    void showProfilePicture(Uri fileUri);

    void showSave();

    void showSync();
}
