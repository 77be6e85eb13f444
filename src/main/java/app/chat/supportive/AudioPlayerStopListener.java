package app.chat.supportive;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities.AudioVisualizationPlayerActivity;

import app.chat.sendtasks.MessageSender2;

/**
 * Stops playback, hands the audio to the message sender and closes the activity
 */
public final class AudioPlayerStopListener implements View.OnClickListener {

    public final AudioVisualizationPlayerActivity activity;

    public AudioPlayerStopListener(AudioVisualizationPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.isPlaying) {        //stop play
            activity.player.stop();
        }
        // The audio is sent whether or not playback was running, and before finish() closes the
        // activity.
        MessageSender2.getInstance().sendAudio(activity.audioPath);

        activity.finish();
    }

}
