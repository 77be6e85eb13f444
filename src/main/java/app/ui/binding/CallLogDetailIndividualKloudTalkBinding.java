/*
 * Abstract binding for one call log detail row. It keeps a root layout, two images and a title
 * text, and leaves storing the CallLogItem to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.callLog.ui.CallLogItem;

/**
 * Fields take the arguments in order. transaction is set only through a subclass's setTransaction.
 */
public abstract class CallLogDetailIndividualKloudTalkBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final ImageView statusIcon;
    /**
     * Null until an item is stored.
     */
    public CallLogItem transaction;

    public CallLogDetailIndividualKloudTalkBinding(Object obj, View view, int i, LinearLayout linearLayout, ImageView imageView, TextView textView, ImageView imageView2) {
        super(obj, view, i);
        this.rootLayout = linearLayout;
        this.iconImage = imageView;
        this.titleText = textView;
        this.statusIcon = imageView2;
    }

    /**
     * Implementations choose whether setting the item also schedules a rebind.
     */
    public abstract void setTransaction(CallLogItem callLogItem);
}
