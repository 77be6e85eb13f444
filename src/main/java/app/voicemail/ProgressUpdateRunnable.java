/*
 * Copies the holder's currentPosition, in milliseconds, into the seek bar and the formatted
 * current-time label. PlaybackProgressRunnable posts it with runOnUiThread because these views are
 * only changed on that thread.
 */
package app.voicemail;

import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public
class ProgressUpdateRunnable implements Runnable
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;


    public ProgressUpdateRunnable(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder) {this.holder = holder; }


    @Override
    public
    void run()
    {
        holder.seekBar.setProgress(holder.currentPosition);
        holder.currentText.setText(AppIconNotification.formatDuration(holder.currentPosition));
    }
}
