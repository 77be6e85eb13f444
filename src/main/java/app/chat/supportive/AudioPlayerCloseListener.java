/*
 * Handles the close click on the audio visualization player. The player is stopped only when
 * isPlaying is set, so a player that never started is not stopped before the activity finishes.
 */
package app.chat.supportive;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities.AudioVisualizationPlayerActivity;

/**
 * Stops playback and closes the activity
 */
public final class AudioPlayerCloseListener implements View.OnClickListener {

    public final AudioVisualizationPlayerActivity activity;

    public AudioPlayerCloseListener(AudioVisualizationPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.isPlaying) {        //stop play
            activity.player.stop();
        }
        activity.finish();
    }

}
