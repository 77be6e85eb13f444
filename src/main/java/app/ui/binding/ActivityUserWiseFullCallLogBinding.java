/*
 * Abstract binding type that ActivityUserWiseFullCallLogBindingImpl extends. Its constructor takes
 * the component, the root, the local field count and five views, but forwards only the first three
 * to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class ActivityUserWiseFullCallLogBinding extends ViewDataBinding {

    /**
     * None of the five views is stored, so this class exposes none of them.
     */
    public ActivityUserWiseFullCallLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           CardView card, RoundedImageView profileImage,
                           RecyclerView recyclerView, Toolbar toolbar, TextView userName) {
        // The implementation passes 0 here, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
    }
}
