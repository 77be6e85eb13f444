/*
 * Runnable that asks the row holder to play the given voicemail's file. The click listener queues
 * it on Executor when the tapped row is already selected but not playing.
 */
package app.voicemail;

import com.elvalio.itelmobiledialer.appDatabase.entities.VoiceMail;
import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public final
class PlayVoiceMailTask implements Runnable
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;
    public final VoiceMail voiceMail;


    @Override
    public final
    void run()
    {
        holder.playAudio(voiceMail.getFileName());
    }

    public PlayVoiceMailTask(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder, VoiceMail mail)
    {
        this.holder = holder;
        this.voiceMail = mail;
    }
}
