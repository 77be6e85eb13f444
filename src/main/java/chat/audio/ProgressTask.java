/*
 * Timer task run every 100 ms by AudioPlayer.play(): it reads the playback position, sets the seek
 * bar to position/100 (4,250 ms gives 42) and posts a DurationUpdater for the text.
 */
package chat.audio;

import android.widget.TextView;

import java.util.TimerTask;

public class ProgressTask extends TimerTask {
    public final AudioPlayer player;

    public ProgressTask(AudioPlayer audioPlayer) {
        player = audioPlayer;
    }
    @Override
    public void run() {
        int current = player.mediaPlayer.getCurrentPosition();
        player.currentHolder.seekBar.setProgress(current/100);
        TextView durationView = player.currentHolder.durationView;
        if(durationView != null) {
            durationView.post(new DurationUpdater(this, current));
        }
    }
}
