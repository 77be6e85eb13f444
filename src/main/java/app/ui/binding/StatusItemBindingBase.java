/*
 * Abstract data binding base that stores six views and a mutable QuoteData item, and leaves
 * setStatus() to the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.chat.window.callbacks.model.QuoteData;

public abstract class StatusItemBindingBase extends ViewDataBinding {

    /**
     * Public and not final, so it can change after construction, unlike the six view fields fixed
     * in the constructor.
     */
    public QuoteData status;
    public final ImageView iconImage;
    public final ImageView checkImage;
    public final ImageView arrowImage;
    public final LinearLayout infoLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    public StatusItemBindingBase(Object dataBindingComponent, View root, int sdkInt, ImageView iconImage,
                                 ImageView checkImage, ImageView arrowImage, LinearLayout infoLayout,
                                 TextView titleText, TextView subtitleText) {
        // The first three arguments go unchanged to ViewDataBinding; each view argument fills the
        // field with the same name.
        super(dataBindingComponent, root, sdkInt);
        this.iconImage = iconImage;
        this.checkImage = checkImage;
        this.arrowImage = arrowImage;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setStatus(QuoteData status);
}
