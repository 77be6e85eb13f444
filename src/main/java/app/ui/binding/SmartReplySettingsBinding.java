/*
 * Declares an abstract binding for a settings screen with two SwitchMaterial toggles, a layout
 * around one of them, an image view and a toolbar, all public final fields set once in the
 * constructor. The two switches share a type, so only the argument order tells e2eSmartReplySwitch
 * apart from smartReplySwitch.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class SmartReplySettingsBinding extends ViewDataBinding {

    public final LinearLayout e2eSmartReplyLayout;
    public final SwitchMaterial e2eSmartReplySwitch;
    public final SwitchMaterial smartReplySwitch;
    public final ImageView smartReplyReviewImage;
    public final Toolbar toolbar;

    public SmartReplySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     AppBarLayout appBar, LinearLayout e2eSmartReplyLayout,
                                     SwitchMaterial e2eSmartReplySwitch, SwitchMaterial smartReplySwitch,
                                     ImageView smartReplyReviewImage, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.e2eSmartReplyLayout = e2eSmartReplyLayout;
        this.e2eSmartReplySwitch = e2eSmartReplySwitch;
        this.smartReplySwitch = smartReplySwitch;
        this.smartReplyReviewImage = smartReplyReviewImage;
        this.toolbar = toolbar;
    }
}
