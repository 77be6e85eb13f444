/*
 * Called once the shared player has prepared a file. Playback starts only if playingPosition still
 * equals this holder's adapter position, so a prepare that finishes after the user picked another
 * row is ignored. On start it clears isPreparing and shows the total length. It then replaces any
 * running progress thread with a new PlaybackProgressRunnable thread and posts an adapter refresh
 * through Gui.
 */
package app.voicemail;

import android.media.MediaPlayer;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public final
class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;


    @Override
    public final
    void onPrepared(MediaPlayer mediaPlayer)
    {
        if(holder.adapter.activity.playingPosition == holder.getAdapterPosition())
        {
            mediaPlayer.start();
            holder.adapter.activity.isPreparing = false;
            holder.totalText.setText(AppIconNotification.formatDuration(mediaPlayer.getDuration()));
            try
            {
                // Interrupting the old tracker makes its Thread.sleep throw, and its catch block
                // then ends that thread, so the old poller stops updating the views.
                if(holder.adapter.activity.progressTracker != null)
                {
                    holder.adapter.activity.progressTracker.interrupt();
                    holder.adapter.activity.progressTracker = null;
                }
                holder.adapter.activity.progressTracker = new Thread(new PlaybackProgressRunnable(holder));
                holder.adapter.activity.progressTracker.start();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            Gui.get().run(new RefreshAdapterOnPlay(holder));
        }
    }

    public PlaybackPreparedListener(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder) {this.holder = holder; }
}
