/*
 * Stops and releases the activity's shared player and sets the field to null, but only when a
 * player exists and is playing. A paused player is left untouched.
 */
package app.voicemail;

import android.media.MediaPlayer;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public final
class StopPlaybackTask implements Runnable
{
    public final VoiceMailListActivity activity;


    @Override
    public final
    void run()
    {
        MediaPlayer mediaPlayer = activity.mediaPlayer;
        if(mediaPlayer != null && mediaPlayer.isPlaying())
        {
            activity.mediaPlayer.stop();
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
    }

    public StopPlaybackTask(VoiceMailListActivity activity) {this.activity = activity; }
}
