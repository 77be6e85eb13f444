/*
 * Previews a ringtone when a row is tapped. It appends the tapped row's index to the shared list,
 * then restarts the activity's MediaPlayer on that row's URI.
 */
package app.account;

import android.content.DialogInterface;
import android.net.Uri;

import com.elvalio.itelmobiledialer.account.NotificationSettingsActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A row of the bundled-ringtone list: plays that ringtone and records its index, so OK can take
 * the last one played.
 */
public final class RingtoneSelectionListener implements DialogInterface.OnClickListener {
    public final NotificationSettingsActivity activity;
    public final ArrayList<Integer> selectedIndexes;

    public RingtoneSelectionListener(NotificationSettingsActivity activity, ArrayList<Integer> selectedIndexes) {
        this.activity = activity;
        this.selectedIndexes = selectedIndexes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index is recorded before the player check, so the tap counts for OK even when there
        // is no player to preview with.
        selectedIndexes.add(which);
        if (activity.mediaPlayer == null) {
            return;
        }
        // stop() and reset() return the player to its idle state, which setDataSource requires.
        // prepare() is synchronous, so the click's thread waits until the player is ready.
        try {
            activity.mediaPlayer.stop();
            activity.mediaPlayer.reset();
            activity.mediaPlayer.setDataSource(activity, Uri.parse(activity.ringtoneUri(which)));
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.start();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
