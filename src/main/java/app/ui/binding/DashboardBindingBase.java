/*
 * Passes the binding component, the root view and the int argument (0 from DashboardBinding) to
 * ViewDataBinding and discards all four view arguments, so a subclass must keep any view it needs
 * itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class DashboardBindingBase extends ViewDataBinding{
    public DashboardBindingBase(Object dataBindingComponent, View view, int i,
                                BottomNavigationView bottomNavigationView, TextView textView,
                                RelativeLayout relativeLayout, LinearLayout linearLayout) {
        super(dataBindingComponent, view, i);
    }
}
