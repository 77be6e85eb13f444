/*
 * Declares an abstract data binding for a screen built from an app bar with a collapsing toolbar,
 * a toolbar, a scrolling area with a recycler view, and several text and image views. Its
 * constructor passes the binding component, root view and local field count to ViewDataBinding and
 * keeps the collapsing toolbar as a public field for subclasses and callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class ContactDetailsBinding extends ViewDataBinding {

    /**
     * Final and set once in the constructor, so it always refers to the view passed at
     * construction.
     */
    public final CollapsingToolbarLayout collapsingToolbar;

    public ContactDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 LinearLayout options,
                                 AppBarLayout appBar,
                                 CollapsingToolbarLayout collapsingToolbar,
                                 LinearLayout contentLayout,
                                 TextView title,
                                 TextView subtitle,
                                 ImageView toolbarImage,
                                 ImageView ivRemove,
                                 ImageView ivSendFile,
                                 RecyclerView recyclerView,
                                 NestedScrollView scrollView,
                                 Toolbar toolbar,
                                 TextView mobileNumber,
                                 TextView landlineNumber,
                                 TextView statusMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collapsingToolbar = collapsingToolbar;
    }
}
