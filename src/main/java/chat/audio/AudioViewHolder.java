/*
 * Bundles one clip's source path with the seek bar, duration text and play button that AudioPlayer
 * updates while this holder is the current one.
 */
package chat.audio;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class AudioViewHolder {
    public String key;
    public String source;
    public SeekBar seekBar;
    public TextView durationView;
    public ImageView playButton;

    public AudioViewHolder(String key, String source, SeekBar seekBar, TextView durationView, ImageView playButton) {
        this.key = key;
        this.source = source;
        this.seekBar = seekBar;
        this.durationView = durationView;
        this.playButton = playButton;
    }
}
