/*
 * Base for the access-number screen's binding: the constructor hands the binding component, root
 * view and local field count to ViewDataBinding. It keeps two of the passed views, the content
 * LinearLayout and the Toolbar, as public final fields that callers read directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.elvalio.itelmobiledialer.customview.NonScrollListView;

public abstract class AccessNumberBaseBinding extends ViewDataBinding {

    public final LinearLayout llContent;
    public final Toolbar toolbar;

    /**
     * Views arrive already cast by the subclass, and a null argument is stored as null without a
     * check.
     */
    public AccessNumberBaseBinding(Object bindingComponent, View root, int localFieldCount,
            EditText etCallerId, EditText etUserEnteredAccessNumber, ImageView ivAdd,
            ImageView ivAddUserEnteredAccessNumber, ImageView ivClear,
            ImageView ivClearAccessNumber, NonScrollListView lvAccessNumber,
            NonScrollListView lvCallerId, ProgressBar progress, LinearLayout llContent,
            Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.llContent = llContent;
        this.toolbar = toolbar;
    }
}
