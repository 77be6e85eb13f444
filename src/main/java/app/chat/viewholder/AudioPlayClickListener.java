/*
 * Handles a tap on a chat audio message's play control. With storage permission granted, it takes
 * audio focus if other music is active, requests a download of the message file, and then pauses,
 * resumes or switches playback on the shared AudioPlayer singleton. Without the permission, it
 * asks for it and broadcasts an intent once it is granted. The player's currentHolder is the
 * shared state that decides the outcome: matched by message key, it tells a tap on the loaded clip
 * apart from a tap on a new one.
 */
package app.chat.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import app.broadcast.BroadcastSender;
import app.chat.ChatMessage;
import app.chat.media.DownloadManager;
import app.chat.message.util.ChatMessageUtils;
import app.dialer.ui.AppContextHolder;
import app.permission.PermissionListener;
import app.permission.StoragePermissionRequester;
import chat.audio.AudioPlayer;
import chat.audio.AudioViewHolder;
import chat.audio.ProgressTask;

import java.util.Timer;

public class AudioPlayClickListener implements View.OnClickListener
{
    /**
     * Supplies the seek bar, duration view and play button for playback, and also serves as the
     * audio focus change listener.
     */
    public final ChatAudioViewHolder holder;
    public final ChatMessage message;

    public AudioPlayClickListener(ChatAudioViewHolder holder, ChatMessage message)
    {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(final View view)
    {
        StoragePermissionRequester storage_permssion = StoragePermissionRequester.getInstance(AppContextHolder.getInstance().context);
        if (storage_permssion.isGranted())
        {
            AudioManager audioManager = (AudioManager) AppContextHolder.getInstance().context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.isMusicActive())
            {
                // Focus is requested only while other music is already playing, with the holder
                // receiving any later focus changes.
                audioManager.requestAudioFocus(holder, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            // Outgoing file messages return here, so this tap gives them neither a download nor
            // playback.
            if (ChatMessageUtils.isOutgoingFileMessage(message)) return;

            // The download is requested on every tap before playback, even when the clip is
            // already loaded in the player.
            DownloadManager.getInstance().download(message);
            final AudioViewHolder audioHolder = new AudioViewHolder(
                    message.key, message.filePath,
                    holder.seekBar, holder.durationView, holder.playButton);
            final AudioPlayer player = AudioPlayer.getInstance();
            // A matching key means the tap targets the clip already loaded, so it pauses or
            // resumes instead of starting over.
            if (player.currentHolder != null && player.currentHolder.key.equals(audioHolder.key))
            {
                if (player.mediaPlayer.isPlaying())
                {
                    player.pause();
                } else if (player.currentHolder == null)
                {
                    player.play();
                } else if (player.mediaPlayer != null)
                {
                    // Resuming restarts the media player directly, switches the button to the
                    // pause icon and starts a new timer that runs ProgressTask every 100 ms with
                    // no initial delay.
                    player.mediaPlayer.start();
                    player.currentHolder.playButton.setImageResource(player.pauseIcon);
                    player.progressTimer = new Timer();
                    player.progressTimer.scheduleAtFixedRate(new ProgressTask(player), 0, 100);
                }
            } else
            {
                // For a different clip, the current one is reset before currentHolder is replaced,
                // so play() works on the new holder only.
                if (player.currentHolder != null)
                {
                    player.reset();
                }
                player.currentHolder = audioHolder;
                player.play();
            }
        }
        else
        {
            // The view's context is cast to Activity, so this listener must be attached to a view
            // hosted in an Activity or the cast throws.
            StoragePermissionRequester.getInstance(holder.playButton.getContext()).requestWithRationale((Activity) view.getContext(), new PermissionListener()
            {
                @Override
                public void onPermissionGranted()
                {
                    // Granting does not start playback from here; it only broadcasts an intent
                    // carrying a true flag for its receiver to act on.
                    Intent mntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                    mntent.putExtra("process_un_downlad_file_lack_of_storage_permission",true);
                    BroadcastSender.send(mntent);
                }

                @Override
                public void onPermissionRejected()
                {

                }

            }, "Application needs StoragePermission permission");
        }
    }
}
