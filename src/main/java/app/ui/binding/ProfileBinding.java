/*
 * Abstract binding base for a profile layout whose constructor accepts seven views but stores none
 * of them, passing only the component, root and local field count to ViewDataBinding; subclasses
 * must keep any view they need themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProfileBinding extends ViewDataBinding {

    public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, ImageView ivProfilePhoto, RecyclerView recyclerView, LinearLayout subscriberCallOption, Toolbar toolbar, TextView tvNumber, TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }
}
