/*
 * Abstract binding base that forwards the binding component, root and local field count to
 * ViewDataBinding and keeps the progress container and toolbar in public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class RateListBaseBinding extends ViewDataBinding {
    /**
     * RateListBinding passes its root, slot 0, as progressContainer and slot 1 as toolbar.
     */
    public RateListBaseBinding(Object bindingComponent, View root, int localFieldCount,
                               final LinearLayout progressContainer,
                               final ProgressBar progress,
                               final ListView rateList,
                               final Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.progressContainer = progressContainer;
        this.toolbar = toolbar;
    }

    // views
    public final LinearLayout progressContainer;
    public final Toolbar toolbar;
}
