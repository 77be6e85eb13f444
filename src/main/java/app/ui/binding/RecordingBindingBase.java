/*
 * Passes the first three arguments to ViewDataBinding and drops nine of the thirteen view
 * arguments, keeping only the container, the record button and two text views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Stores the four views that RecordingBinding updates in executeBindings().
 */
public abstract class RecordingBindingBase extends ViewDataBinding {

    public final LinearLayout playAudioContainer;
    public final ImageView recordButton;
    public final TextView timeText;
    public final TextView sizeText;

    /**
     * Arguments are matched by name: the sizeText field comes from the sixth view argument, while
     * the trailing sizeLabel argument is dropped.
     */
    public RecordingBindingBase(Object dataBindingComponent, View root, int sdkInt, TextView audioDuration,
                                LinearLayout playAudioContainer, ImageView recordButton, TextView timeText,
                                ImageView delete, TextView sizeText, ImageView mailRecording,
                                LinearLayout playAudioLayout, ImageView recordPlayButton, ImageView save,
                                SeekBar seekBar, ImageView share3, TextView sizeLabel) {
        super(dataBindingComponent, root, sdkInt);
        this.playAudioContainer = playAudioContainer;
        this.recordButton = recordButton;
        this.timeText = timeText;
        this.sizeText = sizeText;
    }
}
