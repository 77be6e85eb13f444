package app.did.ui;

import android.util.Log;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.DIDRepo;
import com.elvalio.itelmobiledialer.did.DID;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import h.c0.e.contacts.UserSession;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Replaces the stored DID list and checks whether the user's current number is still valid.
 */
public final class DidRefreshTask implements Runnable {
    public final DidLoaderFragment fragment;
    public final ArrayList dids;

    public DidRefreshTask(final DidLoaderFragment didLoaderFragment, final ArrayList list) {
        fragment = didLoaderFragment;
        dids = list;
    }

    @Override
    public final void run() {
        DidLoaderFragment didLoaderFragment = fragment;
        ArrayList list = dids;
        DID parseDidEntry = null;
        Objects.requireNonNull(didLoaderFragment);
        DIDRepo repository = DIDRepo.get();
        // This runs before the null and empty check, so an empty or null list replaces whatever
        // was stored.
        repository.deleteAllAndReinsertNewList(list);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // A bad entry is logged and skipped, so the remaining entries are still checked.
                try {
                    Log.v(didLoaderFragment.tag, "mydidss" + ((DID)list.get(i)).getDidNumber() + " ExpireDate: " + ((DID)list.get(i)).getExpireDate() + " ExpireTime: " + AppIconNotification.formatTime(Long.parseLong(((DID)list.get(i)).getExpireDate())));

                    // If the number appears more than once, the last matching entry is used.
                    if (UserSession.getCurrentNumber().equals(((DID)list.get(i)).getDidNumber())) {
                        parseDidEntry = (DID)list.get(i);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Fall back to the default number when the current one is missing or expired
        if (parseDidEntry == null || parseDidEntry.getExpireAfterInSec() <= 0) {
            // The default number is also used when the list is null or empty.
            UserSession.putString("phone", UserSession.getDefaultNumber());
        }
        Gui.get().run(new LoaderRestartTask(didLoaderFragment, list));
    }
}
