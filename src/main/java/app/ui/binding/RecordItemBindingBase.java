/*
 * Holds final references to the views of a record list item: its LinearLayout, a name text, an
 * icon, a time text and a subtitle text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RecordItemBindingBase extends ViewDataBinding{

    public final LinearLayout rootLayout;
    public final TextView nameText;
    public final ImageView iconView;
    public final TextView timeText;
    public final TextView subtitleText;

    /**
     * The three TextViews go, in order, to nameText, timeText and subtitleText, and the ImageView
     * comes between the first two.
     */
    public RecordItemBindingBase(Object dataBindingComponent, View view, int i,
                                 LinearLayout linearLayout, TextView textView, ImageView imageView,
                                 TextView textView2, TextView textView3) {
        super(dataBindingComponent, view, i);
        this.rootLayout = linearLayout;
        this.nameText = textView;
        this.iconView = imageView;
        this.timeText = textView2;
        this.subtitleText = textView3;
    }
}
