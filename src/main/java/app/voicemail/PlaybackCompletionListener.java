/*
 * Completion hook for the media player. It logs the event and calls the row holder's stopAudio, so
 * reaching the end of a voicemail goes through the same teardown that StopAndPlayTask uses.
 */
package app.voicemail;

import android.media.MediaPlayer;
import android.util.Log;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public final
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;


    @Override
    public final
    void onCompletion(MediaPlayer mediaPlayer)
    {
        Log.d("audioPlaying", "onCompletion");
        holder.stopAudio();
    }

    public PlaybackCompletionListener(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder) { this.holder = holder; }
}
