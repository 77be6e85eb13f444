/*
 * Timer task that copies the player's position into the seek bar in 100 ms units; for example,
 * 4,350 ms becomes progress 43.
 */
package app.player;

import java.util.TimerTask;

/**
 * Simple repeating progress updater.
 */
public class ProgressTask extends TimerTask {
    public final PlayerHolder owner;

    public ProgressTask(PlayerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int currentPosition = owner.mediaPlayer.getCurrentPosition();
        owner.seekBar.setProgress(currentPosition / 100);
    }
}
