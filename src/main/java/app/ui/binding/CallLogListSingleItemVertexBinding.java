/*
 * Declares the call-log row binding: an icon and a RoundedImageView are fixed at construction,
 * while item and listener are open fields that subclasses fill through the abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.calllog.ui.CallListCallback;
import app.calllog.ui.CallLogItem;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class CallLogListSingleItemVertexBinding extends ViewDataBinding {

    public final ImageView icon;
    public final RoundedImageView avatar;
    /**
     * In the shown subclass these are written by setItem and setListener, which also schedule a
     * rebind; assigning the fields directly skips that.
     */
    public CallLogItem item;
    public CallListCallback listener;

    public CallLogListSingleItemVertexBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView icon, RoundedImageView avatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.avatar = avatar;
    }

    public abstract void setItem(CallLogItem item);

    public abstract void setListener(CallListCallback listener);
}
