/*
 * Abstract binding for one call-log row. It keeps the row's CallLogItem and CallListCallback in
 * plain public fields and two image views in final ones. ImageSelectionBindingImpl implements both
 * setters, which store the value, mark it dirty and schedule a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.calllog.ui.CallListCallback;
import app.calllog.ui.CallLogItem;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class ImageSelectionBinding extends ViewDataBinding {

    public CallLogItem item;
    public CallListCallback handler;
    public final ImageView image;
    public final RoundedImageView roundedImage;

    public ImageSelectionBinding(Object bindingComponent, View root, int localFieldCount,
                                    ImageView image, RoundedImageView roundedImage) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.roundedImage = roundedImage;
    }

    public abstract void setItem(@Nullable CallLogItem item);

    public abstract void setHandler(@Nullable CallListCallback handler);
}
