/*
 * Abstract binding base holding two plain views, a dashboard window and a non-dashboard window,
 * that a subclass locates and passes in for callers to use.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewPairBinding extends ViewDataBinding {

    // views
    public final View dashboardWindow;

    public final View nonDashboardWindow;

    public ViewPairBinding(Object bindingComponent, View view, int localFieldCount,
            View dashboardWindow, View nonDashboardWindow
    ) {
        super(bindingComponent, view, localFieldCount);

        this.dashboardWindow = dashboardWindow;
        this.nonDashboardWindow = nonDashboardWindow;
    }
}
