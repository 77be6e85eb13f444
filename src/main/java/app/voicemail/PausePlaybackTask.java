/*
 * Pauses the shared player for this row. It clears the activity's isPlaying flag first, so the
 * next tap on the same row takes the resume path. It then pauses only if a player exists and is
 * currently playing, and in that case swaps the row's button back to the play icon. The adapter
 * refresh is handed to Gui.get().run instead of being done directly, because this task is
 * scheduled through Executor.
 */
package app.voicemail;

import android.media.MediaPlayer;
import android.util.Log;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public final
class PausePlaybackTask implements Runnable
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;


    @Override
    public final
    void run()
    {
        holder.adapter.activity.isPlaying = false;
        Log.d("audioPlaying", new StringBuilder("current audio play position: ").append(Integer.toString(holder.adapter.activity.playingPosition)).append(" adapter position: ").append(Integer.toString(holder.getAdapterPosition())).toString());
        MediaPlayer mediaPlayer = holder.adapter.activity.mediaPlayer;
        if(mediaPlayer != null && mediaPlayer.isPlaying())
        {
            holder.adapter.activity.mediaPlayer.pause();
            Log.d("audioPlaying", "paused");
            holder.playButton.setImageResource(R.drawable.ic_audio_play);
        }
        Gui.get().run(new RefreshAdapterOnPause(holder));
    }

    public PausePlaybackTask(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder) { this.holder = holder; }
}
