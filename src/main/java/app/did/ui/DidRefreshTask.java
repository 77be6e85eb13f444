/*
 * Replaces the stored DIDs with a freshly fetched list, then checks whether the session's current
 * number is among them. If that number is absent or expired, the session phone falls back to the
 * default number, and a LoaderRestartTask is handed to Gui.get().run to reload the fragment's
 * data.
 */
package app.did.ui;

import android.util.Log;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.DIDRepo;
import com.elvalio.itelmobiledialer.did.DID;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import h.c0.e.contacts.UserSession;

import java.util.ArrayList;
import java.util.Objects;

public final class DidRefreshTask implements Runnable {
    public final DidLoaderFragment fragment;
    public final ArrayList dids;

    public DidRefreshTask(final DidLoaderFragment didLoaderFragment, final ArrayList list) {
        fragment = didLoaderFragment;
        dids = list;
    }

    @Override
    public final void run() {
        DID parseDidEntry = null;
        Objects.requireNonNull(fragment);
        DIDRepo repository = DIDRepo.get();
        // The repository is rewritten before the loop, so the stored list matches the fetched one
        // even if the current-number check below fails.
        repository.deleteAllAndReinsertNewList(dids);
        if (dids != null && dids.size() > 0) {
            for (int i = 0; i < dids.size(); i++) {
                // Failures are caught per item. Because logging comes before the match test, an
                // entry whose expire date is not a parseable long is logged as an error and is
                // never chosen as the current number.
                try {
                    Log.v(fragment.tag, "mydidss" + ((DID)dids.get(i)).getDidNumber() + " ExpireDate: " + ((DID)dids.get(i)).getExpireDate() + " ExpireTime: " + AppIconNotification.formatTime(Long.parseLong(((DID)dids.get(i)).getExpireDate())));

                    // If the same number appears more than once, the last matching entry wins.
                    if (UserSession.getCurrentNumber().equals(((DID)dids.get(i)).getDidNumber())) {
                        parseDidEntry = (DID)dids.get(i);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Fall back to the default number when the current one is missing or expired
        if (parseDidEntry == null || parseDidEntry.getExpireAfterInSec() <= 0) {
            UserSession.putString("phone", UserSession.getDefaultNumber());
        }
        // The list passed on is the same one stored above, so the restart task can tell when it is
        // null or empty.
        Gui.get().run(new LoaderRestartTask(fragment, dids));
    }
}
