/*
 * Runs on its own thread and polls the shared player every 20 ms. Each position is stored on the
 * holder, and a ProgressUpdateRunnable is posted to the UI thread to move the seek bar and the
 * time label. The loop ends when the position reaches the total, when the player becomes null, or
 * when an interrupt makes sleep throw.
 */
package app.voicemail;

import android.media.MediaPlayer;
import android.util.Log;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public final
class PlaybackProgressRunnable implements Runnable
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;


    @Override
    public final
    void run()
    {
        try
        {
            // The duration is read once, before the loop, so the exit test compares against a
            // fixed total. For a 30000 ms file, polling continues while currentPosition is below
            // 30000.
            holder.totalDuration = holder.adapter.activity.mediaPlayer.getDuration();
            holder.seekBar.setMax(holder.adapter.activity.mediaPlayer.getDuration());
            Log.d("audioPlaying", "total :" + holder.totalDuration + " currentPosition :" + holder.currentPosition);
            while(holder.adapter.activity.mediaPlayer != null && holder.currentPosition < holder.totalDuration)
            {
                Thread.sleep(20L);
                Log.d("audioPlaying", "not null");
                MediaPlayer mediaPlayer = holder.adapter.activity.mediaPlayer;
                // The player is read again after the sleep because another thread may have
                // released it and set it to null in the meantime. In that case the row's position
                // is reset to 0.
                if(mediaPlayer == null)
                {
                    Log.d("audioPlaying", " nulls");
                    holder.currentPosition = 0;
                    return;
                }
                holder.currentPosition = mediaPlayer.getCurrentPosition();
                holder.adapter.activity.runOnUiThread(new ProgressUpdateRunnable(holder));
            }
            return;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public PlaybackProgressRunnable(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder) {this.holder = holder;}
}
