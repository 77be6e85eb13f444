/*
 * Switches playback to a different row when the tapped row is not the selected one. It stops the
 * current audio, records the new position, and releases and clears the shared player. It then
 * interrupts and drops any progress thread while zeroing this row's seek bar, and plays the new
 * file. playingPosition must be set before playAudio, because PlaybackPreparedListener only starts
 * a prepared file whose row matches it.
 */
package app.voicemail;

import com.elvalio.itelmobiledialer.appDatabase.entities.VoiceMail;
import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public final
class StopAndPlayTask implements Runnable
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;
    public final VoiceMail voiceMail;
    public final int position;


    @Override
    public final
    void run()
    {



        holder.stopAudio();
        holder.adapter.activity.playingPosition = position;
        // release the previous player before the new voicemail starts
        while(holder.adapter.activity.mediaPlayer != null
              ||
              holder.adapter.activity.isPlaying)
        {
            holder.adapter.activity.mediaPlayer.release();
            holder.adapter.activity.mediaPlayer = null;
        }
        while(holder.adapter.activity.progressTracker != null)
        {
            holder.adapter.activity.progressTracker.interrupt();
            holder.adapter.activity.progressTracker = null;
            holder.seekBar.setProgress(0);
        }
        holder.playAudio(voiceMail.getFileName());

    }

    public StopAndPlayTask(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder, int position, VoiceMail mail)
    {
        this.holder = holder;
        this.position = position;
        this.voiceMail = mail;
    }
}
