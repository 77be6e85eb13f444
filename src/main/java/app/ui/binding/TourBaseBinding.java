/*
 * Abstract binding base whose constructor passes the binding component, root and local field count
 * to ViewDataBinding; it keeps none of the four view arguments as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public abstract class TourBaseBinding extends ViewDataBinding {
    public TourBaseBinding(Object bindingComponent, View root, int localFieldCount,
                           final RecyclerView rvTourIndicator,
                           final TextView terms,
                           final ImageView tourBg,
                           final ViewPager tourViewPager) {
        super(bindingComponent, root, localFieldCount);
    }
}
