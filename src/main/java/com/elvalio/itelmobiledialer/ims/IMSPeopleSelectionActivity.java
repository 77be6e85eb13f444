package com.elvalio.itelmobiledialer.ims;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What the people-selection list shares with the rest of the app: the user ids whose profile
 * picture was downloaded anew (ProfileImageDownloadTask adds them), so the list shows the new
 * picture instead of a cached one. Nothing in this build opens a people-selection screen.
 */
public final class IMSPeopleSelectionActivity {

    public static final Set<String> updatedPictures = Collections.synchronizedSet(new HashSet<String>());

    private IMSPeopleSelectionActivity() {
    }
}
