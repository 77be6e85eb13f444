/*
 * Holds final references to a dialog's cancel image and its four text views, for subclasses and
 * callers to use.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogBindingBase extends ViewDataBinding{

    public final ImageView cancelButton;
    public final TextView dayTimeView;
    public final TextView messageView;
    public final TextView timeView;
    public final TextView titleView;

    /**
     * The four TextViews are assigned in order: day time, message, time, then title.
     */
    public DialogBindingBase(Object dataBindingComponent, View view, int i,
                             ImageView imageView, TextView textView, TextView textView2,
                             TextView textView3, TextView textView4) {
        super(dataBindingComponent, view, i);
        this.cancelButton = imageView;
        this.dayTimeView = textView;
        this.messageView = textView2;
        this.timeView = textView3;
        this.titleView = textView4;
    }
}
