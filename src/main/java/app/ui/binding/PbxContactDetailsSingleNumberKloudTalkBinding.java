/*
 * Exposes the icon, text and layout views of a contact detail row holding one number, so callers
 * can set them directly; it declares no bindable variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PbxContactDetailsSingleNumberKloudTalkBinding extends ViewDataBinding {

    public final ImageView iconImage;

    public final TextView titleText;

    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    public final TextView labelText;

    public final TextView valueText;

    /**
     * Of the seven view arguments, extraText is not stored; each other one goes to the field of
     * the same name.
     */
    public PbxContactDetailsSingleNumberKloudTalkBinding(Object bindingComponent, View root, int localFieldCount,
                             ImageView iconImage, TextView titleText, LinearLayout firstLayout, TextView extraText,
                             LinearLayout secondLayout, TextView labelText, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.labelText = labelText;
        this.valueText = valueText;
    }
}
