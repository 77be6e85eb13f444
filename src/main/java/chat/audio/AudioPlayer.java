/*
 * Plays one voice clip at a time through a single shared MediaPlayer and mirrors its state in
 * whichever AudioViewHolder is current. A caller sets currentHolder and then calls play(), which
 * prepares that holder's source synchronously, shows the pause icon and starts a Timer that fires
 * a ProgressTask every 100 ms to move the seek bar and the duration text. pause() and the end of a
 * clip stop that timer, and reset() also returns the holder to its idle look and drops it.
 */
package chat.audio;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import app.chat.media.AppUtils;

import com.kloudtalk.app.R;

import java.io.IOException;
import java.util.Timer;

public class AudioPlayer {
    /**
     * Created lazily by getInstance(), so everything that goes through it shares one MediaPlayer
     * and one current holder.
     */
    public static AudioPlayer instance;

    public MediaPlayer mediaPlayer;
    public AudioViewHolder currentHolder;
    public Timer progressTimer;

    public int playIcon = 0;
    public int pauseIcon = 0;

    public AudioPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When a clip ends, its holder goes back to the play icon, zero progress and its
                // full duration text.
                reset();
            }
        });
        playIcon = R.drawable.ic_audio_play;
        pauseIcon = R.drawable.ic_audio_pause;
    }

    public static AudioPlayer getInstance() {
        if(instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public final void reset() {
        if(mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        if(progressTimer != null) {
            // A cancelled Timer cannot be scheduled again, so play() builds a new one each time.
            progressTimer.cancel();
        }
        if(currentHolder != null) {
            if(currentHolder.playButton != null) {
                currentHolder.playButton.setImageResource(playIcon);
            }

            if(currentHolder.seekBar != null) {
                currentHolder.seekBar.setProgress(0);
            }

            if(currentHolder.durationView != null) {
                currentHolder.durationView.setText(AppUtils.getAudioDuration(currentHolder.source));
            }
            currentHolder = null;
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Cancelling the timer freezes the seek bar where it is; calling play() afterwards
            // starts the clip again from the beginning, because play() resets the player.
            currentHolder.playButton.setImageResource(playIcon);
            progressTimer.cancel();
        }
    }

    public final void play() {
        try {
            // Resetting first puts the player back in its idle state, which setDataSource needs
            // whatever state the previous clip left it in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(currentHolder.source);
            mediaPlayer.prepare();
            mediaPlayer.start();
            currentHolder.playButton.setImageResource(pauseIcon);
            currentHolder.seekBar.setProgress(0);
            currentHolder.seekBar.setOnSeekBarChangeListener(seekListener);
            // Seek bar works in steps of 100 ms
            currentHolder.seekBar.setMax(mediaPlayer.getDuration() / 100);
            currentHolder.durationView.setText(AppUtils.getAudioDuration(currentHolder.source));

            progressTimer = new Timer();
            // The first tick runs at once (delay 0) and then every 100 ms, matching the seek bar's
            // step size.
            progressTimer.scheduleAtFixedRate(new ProgressTask(this), 0, 100);
        } catch (IOException e) {
            e.printStackTrace();
            // Return the holder to its idle look and release it as current.
            reset();
        }
    }

    /**
     * Only drags by the user act here; the setProgress calls from ProgressTask arrive with
     * fromUser false and are ignored.
     */
    public SeekBar.OnSeekBarChangeListener seekListener =  new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if(fromUser) {
                if(mediaPlayer.isPlaying()) {
                    // A 12,345 ms clip gives a bar maximum of 123, and dragging to 50 seeks to
                    // 5,000 ms.
                    mediaPlayer.seekTo(seekBar.getProgress()*100);
                } else {
                    // While nothing is playing, a drag snaps the bar back to zero.
                    seekBar.setProgress(0);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}
