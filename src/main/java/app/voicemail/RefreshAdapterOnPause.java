/*
 * Runnable that calls notifyDataSetChanged on the holder's adapter so every row rebinds.
 * PausePlaybackTask posts it through Gui after pausing.
 */
package app.voicemail;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public final
class RefreshAdapterOnPause implements Runnable
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;


    @Override
    public final
    void run()
    {
        holder.adapter.notifyDataSetChanged();
    }

    public RefreshAdapterOnPause(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder) {this.holder = holder; }
}
