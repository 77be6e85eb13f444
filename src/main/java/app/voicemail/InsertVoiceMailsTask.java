/*
 * Runnable that writes a whole list of voicemails into the local repository with a single
 * insertAll call.
 */
package app.voicemail;

import com.elvalio.itelmobiledialer.appDatabase.repo.VoiceMailRepo;

import java.util.List;

public final
class InsertVoiceMailsTask implements Runnable
{
    public final List voiceMails;


    @Override
    public final
    void run()
    {
        VoiceMailRepo.get().insertAll(voiceMails);
    }

    public InsertVoiceMailsTask(List voiceMails) {this.voiceMails = voiceMails; }
}
