/*
 * Removes one voicemail row from the local repository after the server accepts the delete. The id
 * string is parsed to int, so a non-numeric id throws NumberFormatException.
 */
package app.voicemail;

import com.elvalio.itelmobiledialer.appDatabase.repo.VoiceMailRepo;

public final
class DeleteVoiceMailTask implements Runnable
{
    public final String voiceMailId;

    @Override
    public final
    void run()
    {
        VoiceMailRepo
                .get()
                .deleteById(Integer.parseInt(voiceMailId));
    }

    public DeleteVoiceMailTask(String voiceMailId) {this.voiceMailId = voiceMailId;}
}
