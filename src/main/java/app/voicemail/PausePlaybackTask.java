package app.voicemail;

import android.media.MediaPlayer;
import android.util.Log;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

/**
 * Pauses the current voicemail and shows the play icon.
 */
public final
class PausePlaybackTask implements Runnable
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;


    @Override
    public final
    void run()
    {
        VoiceMailListActivity.VoiceMailAdapter.MailViewHolder viewHolder = this.holder;
        // This is cleared first so that the next tap on this row resumes playback instead of
        // pausing.
        viewHolder.adapter.activity.isPlaying = false;
        Log.d("audioPlaying", new StringBuilder("current audio play position: ").append(Integer.toString(viewHolder.adapter.activity.playingPosition)).append(" adapter position: ").append(Integer.toString(viewHolder.getAdapterPosition())).toString());
        MediaPlayer mediaPlayer = viewHolder.adapter.activity.mediaPlayer;
        // MediaPlayer.pause is only valid while playing, so a stopped or missing player is left
        // alone.
        if(mediaPlayer != null && mediaPlayer.isPlaying())
        {
            viewHolder.adapter.activity.mediaPlayer.pause();
            Log.d("audioPlaying", "paused");
            viewHolder.playButton.setImageResource(R.drawable.ic_audio_play);
        }
        // The redraw is posted even if nothing was paused.
        Gui.get().run(new RefreshAdapterOnPause(viewHolder));
    }

    public PausePlaybackTask(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder) { this.holder = holder; }
}
