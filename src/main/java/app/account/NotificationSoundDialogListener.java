/*
 * Previews a notification sound when an item in the sound dialog is tapped. The activity's shared
 * media player is stopped, reset, pointed at the raw resource that soundFiles gives for that
 * index, and started. Each previewed index is appended to the list supplied by the caller.
 */
package app.account;

import android.content.DialogInterface;
import android.net.Uri;

import com.elvalio.itelmobiledialer.account.NotificationSettingsActivity;

import java.io.IOException;
import java.util.ArrayList;

public final class NotificationSoundDialogListener implements DialogInterface.OnClickListener {
    /**
     * The creator shares this list. An index is appended again every time it is played, so
     * duplicates are kept.
     */
    public final ArrayList<Integer> playedIndexes;
    public final NotificationSettingsActivity activity;

    public NotificationSoundDialogListener(NotificationSettingsActivity activity, ArrayList<Integer> playedIndexes) {
        this.activity = activity;
        this.playedIndexes = playedIndexes;
    }


    public final void onClick(DialogInterface dialog, int it) {
        ArrayList indexes = this.playedIndexes;

        try {
            // Without a player nothing plays and no index is recorded.
            if (activity.mediaPlayer != null) {
                activity.mediaPlayer.stop();
                activity.mediaPlayer.reset();
                activity.mediaPlayer.setDataSource(
                        activity,
                        Uri.parse("android.resource://" + activity.getPackageName() + "/raw/" + activity.soundFiles.get(Integer.valueOf(it)))
                );
                // The index is recorded before prepare(), so it stays in the list even if
                // preparing throws an IOException.
                indexes.add(it);
                activity.mediaPlayer.prepare();
                activity.mediaPlayer.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
