/*
 * Abstract binding base whose constructor takes a TextView, an ImageView and an EditText but
 * stores none of them, forwarding only the component, root and field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SearchBarBinding extends ViewDataBinding {

    public SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnCancel, ImageView ivBack, EditText searchEditText) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }
}
