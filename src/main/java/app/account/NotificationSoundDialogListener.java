package app.account;

import android.content.DialogInterface;
import android.net.Uri;

import com.elvalio.itelmobiledialer.account.NotificationSettingsActivity;

import java.io.IOException;
import java.util.ArrayList;

public final class NotificationSoundDialogListener implements DialogInterface.OnClickListener {
    public final ArrayList<Integer> playedIndexes;
    public final NotificationSettingsActivity activity;

    public NotificationSoundDialogListener(NotificationSettingsActivity activity, ArrayList<Integer> playedIndexes) {
        this.activity = activity;
        this.playedIndexes = playedIndexes;
    }


    public final void onClick(DialogInterface dialog, int it) {
        NotificationSettingsActivity settingsActivity = this.activity;
        ArrayList indexes = this.playedIndexes;

        try {
            // Without a player nothing plays and the index is not recorded.
            if (settingsActivity.mediaPlayer != null) {
                settingsActivity.mediaPlayer.stop();
                // stop then reset returns the player to idle, which setDataSource requires.
                settingsActivity.mediaPlayer.reset();
                settingsActivity.mediaPlayer.setDataSource(
                        settingsActivity,
                        Uri.parse("android.resource://" + settingsActivity.getPackageName() + "/raw/" + settingsActivity.soundFiles.get(Integer.valueOf(it)))
                );
                // Recorded before prepare, so the index stays in the list even if prepare throws.
                indexes.add(it);
                settingsActivity.mediaPlayer.prepare();
                settingsActivity.mediaPlayer.start();
            }
        } catch (IOException e) {
            // IO errors are only printed, and the dialog stays open.
            e.printStackTrace();
        }
    }

}
