/*
 * Abstract parent for the splash window binding: its constructor accepts a binding component, a
 * root view, an observable field count and three views, and hands the first three to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySplashCatBinding extends ViewDataBinding {
  public ActivitySplashCatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView2, RelativeLayout windowToDashBoard, LinearLayout windowToNonDashBoard) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
