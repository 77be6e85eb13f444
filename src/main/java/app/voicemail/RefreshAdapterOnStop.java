/*
 * Runnable that calls notifyDataSetChanged on the holder's adapter so every row rebinds.
 * VoiceMailItemClickListener posts it through Gui when a first playback is queued.
 */
package app.voicemail;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public final
class RefreshAdapterOnStop implements Runnable
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;


    @Override
    public final
    void run()
    {
        holder.adapter.notifyDataSetChanged();
    }

    public RefreshAdapterOnStop(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder) {this.holder = holder; }
}
