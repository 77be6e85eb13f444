/*
 * Decides what a tap on a voicemail row does, based on the activity's playingPosition and shared
 * player. A first tap with no selection and no player selects this row, shows its detail area and
 * queues playback. A tap on the selected row toggles pause and play, and a tap on another row
 * queues StopAndPlayTask. Audio work goes through Executor, so the click handler returns at once.
 */
package app.voicemail;

import android.util.Log;
import android.view.View;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.entities.VoiceMail;
import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

public final
class VoiceMailItemClickListener implements View.OnClickListener
{
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;
    public final VoiceMail voiceMail;
    public final int position;
    public final String fileName;

    @Override
    public final
    void onClick(View view)
    {





        VoiceMailListActivity activity = holder.adapter.activity;

        int playingPosition = activity.playingPosition;

        // Both conditions must hold. With playingPosition -1 but a leftover player, a tap on row 3
        // falls to the else branch, and since -1 differs from 3 it runs StopAndPlayTask.
        if(playingPosition == -1
           &&
           activity.mediaPlayer == null)
        {
            // The position is recorded before playback is queued, so PlaybackPreparedListener
            // finds it matching when the file is ready.
            activity.playingPosition = position;
            holder.detailLayout.setVisibility(View.VISIBLE);
            Executor.ex(() -> holder.playAudio(fileName));
            Gui.get().run(new RefreshAdapterOnStop(holder));
        }
        else
        {
            if(playingPosition == position)
            {
                // PausePlaybackTask clears isPlaying, so the tap after a pause takes the play
                // branch.
                if(activity.isPlaying)
                {
                    Executor.ex(new PausePlaybackTask(holder));
                }
                else
                {
                    Executor.ex(new PlayVoiceMailTask(holder, voiceMail));
                }

                Log.d("audioPlaying", "if currentAudioPlayPosition == getAdapterPosition()");
            }
            else
            {
                Log.d("audioPlaying", "else currentAudioPlayPosition == getAdapterPosition()");
                Executor.ex(new StopAndPlayTask(holder, position, voiceMail));
                Log.d("audioPlaying", "else currentAudioPlayPosition == getAdapterPosition()");
            }
        }

        holder.playButton.setEnabled(true);
    }

    public VoiceMailItemClickListener(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder, int position, String fileName, VoiceMail voiceMail)
    {
        this.holder = holder;
        this.position = position;
        this.fileName = fileName;
        this.voiceMail = voiceMail;
    }
}
