package app.did.ui;

import android.widget.Toast;

import com.kloudtalk.app.R;

import h.c0.e.contacts.DialerPreferences;

import java.util.ArrayList;

/**
 * Reloads the fragment's DID data and records that the settings screen has been visited. It shows
 * a short toast when the list passed in is null or empty.
 */
public final class LoaderRestartTask implements Runnable {
    public final DidLoaderFragment fragment;
    public final ArrayList dids;

    public LoaderRestartTask(final DidLoaderFragment didLoaderFragment, final ArrayList list) {
        fragment = didLoaderFragment;
        dids = list;
    }

    @Override
    public final void run() {
        // Restarts loader id 0 with the fragment as its callbacks, so the fragment's data is
        // queried again.
        fragment.getLoaderManager().restartLoader(0, null, fragment);
        // The flag is written only while it is still true, so later runs leave it unchanged.
        if (DialerPreferences.getBoolean("first_in_settings", true)) {
            DialerPreferences.putBoolean3("first_in_settings", false);
        }
        if (dids == null || dids.size() == 0) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.did_number_is_not_set), Toast.LENGTH_SHORT).show();
        }
    }
}
