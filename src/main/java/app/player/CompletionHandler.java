/*
 * Resets the holder's controls when playback ends. Clearing paused makes the next play click
 * reload the file from the start; the play icon returns and progress updates stop.
 */
package app.player;

import android.media.MediaPlayer;

/**
 * Listener: when audio ends.
 */
public class CompletionHandler implements MediaPlayer.OnCompletionListener {
    public final PlayerHolder owner;

    public CompletionHandler(PlayerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.paused = false;
        owner.playButton.setImageResource(owner.playIcon);
        owner.progressTimer.cancel();
    }
}
