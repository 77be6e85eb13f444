package app.player;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.elvalio.itelmobiledialer.util.AppLogger;
import com.kloudtalk.app.R;

import java.util.Timer;

/**
 * One playable file in a list row: its player, play button and seek bar (PlayClickListener,
 * ProgressTask, CompletionHandler), open and share actions, and the top and bottom views that
 * HeightSyncRunnable sizes to the content.
 */
public class PlayerHolder {
    public static final AppLogger logger = new AppLogger("PlayerHolder");

    public String filePath;
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public Timer progressTimer = new Timer();
    public boolean paused;
    public int playIcon = R.drawable.ic_audio_play;
    public int pauseIcon = R.drawable.ic_audio_pause;

    public View containerView;
    public View topView;
    public View bottomView;
    public ImageView playButton;
    public SeekBar seekBar;

    public PlayerHolder(String filePath, View containerView, View topView, View bottomView,
                        ImageView playButton, SeekBar seekBar, View openButton, View shareButton) {
        this.filePath = filePath;
        this.containerView = containerView;
        this.topView = topView;
        this.bottomView = bottomView;
        this.playButton = playButton;
        this.seekBar = seekBar;
        mediaPlayer.setOnCompletionListener(new CompletionHandler(this));
        playButton.setImageResource(playIcon);
        playButton.setOnClickListener(new PlayClickListener(this));
        openButton.setOnClickListener(new OpenClickListener(this));
        shareButton.setOnClickListener(new ActionClickListener(this));
        containerView.post(new HeightSyncRunnable(this));
    }
}
