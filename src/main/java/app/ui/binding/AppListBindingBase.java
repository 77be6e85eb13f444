package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The contact list's tab bar in two forms, text tabs (all, app) and image tabs (all, app,
 * favourite), above the frame that holds the list.
 */
public abstract class AppListBindingBase extends ViewDataBinding {

    public final LinearLayout tabLayoutAlt;
    public final LinearLayout tabLayout;
    public final FrameLayout frame;
    public final ImageView appTab;
    public final ImageView favoriteTab;
    public final TextView allTabAlt;
    public final TextView allTab;
    public final TextView appTabAlt;

    public AppListBindingBase(Object bindingComponent, View root, int localFieldCount,
            LinearLayout tabLayoutAlt, LinearLayout tabLayout, FrameLayout frame, ImageView appTab,
            ImageView favoriteTab, TextView allTabAlt, TextView allTab, TextView appTabAlt) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayoutAlt = tabLayoutAlt;
        this.tabLayout = tabLayout;
        this.frame = frame;
        this.appTab = appTab;
        this.favoriteTab = favoriteTab;
        this.allTabAlt = allTabAlt;
        this.allTab = allTab;
        this.appTabAlt = appTabAlt;
    }
}
