/*
 * Stops the player passed at construction when playback completes. The player argument of the
 * callback is not used.
 */
package app.chat.ui2;

import android.media.MediaPlayer;
import android.util.Log;

public final class MediaStopListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayer player;

    public MediaStopListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("ChatUtils", "sound stop");
        player.stop();
    }
}
