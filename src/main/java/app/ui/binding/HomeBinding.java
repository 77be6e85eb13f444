/*
 * Declares an abstract base binding for a layout with an image and three text views; the
 * constructor forwards only the component, root and field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HomeBinding extends ViewDataBinding {

    public HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                       ImageView imageView, TextView joinMeeting, TextView singIn, TextView singUp) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
