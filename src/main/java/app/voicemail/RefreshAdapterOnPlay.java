/*
 * Runnable that calls notifyDataSetChanged on the holder's adapter so every row rebinds.
 * PlaybackPreparedListener posts it through Gui once playback has started.
 */
package app.voicemail;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public final
class RefreshAdapterOnPlay implements Runnable
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;


    @Override
    public final
    void run()
    {
        holder.adapter.notifyDataSetChanged();
    }

    public RefreshAdapterOnPlay(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder) {this.holder = holder; }
}
