/*
 * Runnable that calls notifyDataSetChanged on the holder's adapter, so every row rebinds from the
 * adapter's current mails and the activity's playback state.
 */
package app.voicemail;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public final
class RefreshAdapterOnStart implements Runnable
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;


    @Override
    public final
    void run()
    {
        holder.adapter.notifyDataSetChanged();
    }

    public RefreshAdapterOnStart(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder) {this.holder = holder; }
}
