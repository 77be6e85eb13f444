/*
 * Forwards the binding component, the root view and the int argument to ViewDataBinding. None of
 * the five view arguments (app bar, LinearLayout, RecyclerView, toolbar, text view) is kept, so
 * the class adds no fields that a subclass or caller could read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ListScreenBindingBase extends ViewDataBinding{

    public ListScreenBindingBase(Object dataBindingComponent, View view, int i,
                                 AppBarLayout appBarLayout, LinearLayout linearLayout,
                                 RecyclerView recyclerView, Toolbar toolbar, TextView textView) {
        super(dataBindingComponent, view, i);
    }
}
