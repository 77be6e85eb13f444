/*
 * Finds the seek bar, duration, play and forward views once in the constructor. Each bind resets
 * the seek bar and play icon, shows the file's duration and attaches new play and forward
 * listeners for the bound message. Focus changes act on the shared AudioPlayer singleton rather
 * than on state kept in this row.
 */
package app.chat.viewholder;

import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kloudtalk.app.R;

import app.chat.ChatMessage;
import app.chat.media.AppUtils;
import chat.audio.AudioPlayer;

/**
 * A voice note or audio file in the chat: play/pause, the played position and its length. While
 * it plays it holds the audio focus; losing the focus pauses it.
 */
public class ChatAudioViewHolder extends MessageProgressHolder implements AudioManager.OnAudioFocusChangeListener {

    public SeekBar seekBar;
    public TextView durationView;
    public ImageView playButton;
    public ImageView forwardButton;

    public ChatAudioViewHolder(View itemView) {
        super(itemView);
        seekBar = itemView.findViewById(R.id.sbAudio);
        durationView = itemView.findViewById(R.id.tvAudioDuration);
        playButton = itemView.findViewById(R.id.ivPlayAudio);
        forwardButton = itemView.findViewById(R.id.messageQuickForward);
    }

    @Override
    public void bind(ChatMessage message) {
        super.bind(message);
        // A recycled row starts at zero with the play icon, whatever it showed for an earlier
        // message.
        seekBar.setProgress(0);
        // An empty or null path shows 00:00 without the file being read.
        durationView.setText(TextUtils.isEmpty(message.filePath) ? "00:00" : AppUtils.getAudioDuration(message.filePath));
        playButton.setImageResource(R.drawable.ic_audio_play);
        playButton.setOnClickListener(new AudioPlayClickListener(this, message));
        forwardButton.setOnClickListener(new AudioForwardClickListener(this, message));
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // AudioManager's focus-loss codes are negative and its gain codes positive, so every kind
        // of loss pauses and gains are ignored.
        if (focusChange < 0) {
            AudioPlayer player = AudioPlayer.getInstance();
            // Pauses only when a player exists and is playing, so a focus loss while idle or
            // already paused does nothing.
            if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
                player.pause();
            }
        }
    }
}
