/*
 * Declares an abstract binding for a row with an image, a title text and a progress bar, stored as
 * public final fields; the constructor maps its ivSelectedIndicator, tvAccessNumber and
 * progressBar arguments onto image, title and progress.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressItemBinding extends ViewDataBinding {

    public final ImageView image;
    public final TextView title;
    public final ProgressBar progress;

    public ProgressItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView ivSelectedIndicator, TextView tvAccessNumber, ProgressBar progressBar, ImageView cancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = ivSelectedIndicator;
        this.title = tvAccessNumber;
        this.progress = progressBar;
    }
}
