/*
 * Declares the view handles and bindable values of a call log row: two avatar views fixed at
 * construction, and a call log item and callback that concrete subclasses set through the two
 * abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.calllog.ui.CallListCallback;
import app.calllog.ui.CallLogItem;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class CallLogListSingleItemAlaapBinding extends ViewDataBinding {

    public final ImageView avatarImage;

    public final RoundedImageView avatarRounded;

    public CallListCallback statusData;

    public CallLogItem userData;
    
    /**
     * localFieldCount goes to the base class, which sizes its table of observed fields by it.
     */
    public CallLogListSingleItemAlaapBinding(Object bindingComponent, View root,
                          int localFieldCount, ImageView avatarImage, RoundedImageView avatarRounded) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.avatarRounded = avatarRounded;
    }
    public abstract void setUserData(CallLogItem data);

    public abstract void setStatusData(CallListCallback data);
}
