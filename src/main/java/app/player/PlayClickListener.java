/*
 * Toggles playback for a PlayerHolder, using isPlaying and the paused flag to choose one of three
 * cases. If playing, it pauses; if paused, it resumes from the same point; if stopped, it reloads
 * the file from the start. Each start makes a fresh Timer that runs ProgressTask every 100 ms, and
 * a pause or completion cancels it.
 */
package app.player;

import android.view.View;

import java.io.IOException;
import java.util.Timer;

/**
 * Listener: toggle play/pause.
 */
public class PlayClickListener implements View.OnClickListener {
    public final PlayerHolder owner;

    public PlayClickListener(PlayerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.mediaPlayer.isPlaying()) {
            owner.paused = true;
            owner.mediaPlayer.pause();
            owner.playButton.setImageResource(owner.playIcon);
            owner.progressTimer.cancel();
        } else {
            if (owner.paused) {
                owner.mediaPlayer.start();
                owner.playButton.setImageResource(owner.pauseIcon);
                // A cancelled Timer cannot be scheduled again, so every resume needs a new one.
                owner.progressTimer = new Timer();
                owner.progressTimer.scheduleAtFixedRate(new ProgressTask(owner), 0, 100);
                owner.paused = false;
            } else {
                try {
                    // reset returns the player to idle, so setDataSource and a blocking prepare
                    // can load the file again.
                    owner.mediaPlayer.reset();
                    owner.mediaPlayer.setDataSource(owner.filePath);
                    owner.mediaPlayer.prepare();
                    owner.mediaPlayer.start();
                    owner.playButton.setImageResource(owner.pauseIcon);

                    owner.seekBar.setProgress(0);
                    // The seek bar counts tenths of a second. For example, a 25,000 ms track gives
                    // a max of 250, which matches ProgressTask's position / 100.
                    owner.seekBar.setMax(owner.mediaPlayer.getDuration() / 100);

                    owner.progressTimer = new Timer();
                    owner.progressTimer.scheduleAtFixedRate(new ProgressTask(owner), 0, 100);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
