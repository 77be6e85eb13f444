/*
 * Lets the user scrub through a voicemail. Only changes flagged fromUser seek the shared player,
 * so the setProgress calls made by ProgressUpdateRunnable do not feed back into seekTo. The touch
 * start and stop hooks are left empty.
 */
package app.voicemail;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public
class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;


    @Override
    public
    void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if(fromUser)
        {
            MediaPlayer mediaPlayer = holder.adapter.activity.mediaPlayer;
            // Without a player, dragging only moves the bar.
            if(mediaPlayer != null)
            {
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        }
    }


    @Override
    public
    void onStartTrackingTouch(SeekBar seekBar)
    {
    }


    @Override
    public
    void onStopTrackingTouch(SeekBar seekBar)
    {
    }

    public SeekBarListener(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder) {this.holder = holder;}
}
