/*
 * Binds a splash layout whose root RelativeLayout holds two window views and a text view, and it
 * has no bound expressions. Construction maps the views in one pass, hands them to
 * ActivitySplashCatBinding, tags the root and marks itself dirty. mDirtyFlags is read and written
 * under this object's lock and links the three overrides: invalidateAll() sets it and schedules a
 * rebind, hasPendingBindings() tests it, and executeBindings() clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

/**
 * The window switch binding.
 */
public class ActivitySplashCatBindingImpl extends ActivitySplashCatBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers tell mapBindings where to store each view it finds by id. Slot 0 is kept for
    // the root, so three ids need an array of 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.windowToDashBoard, 1);
    sViewsWithIds.put(R.id.textView2, 2);
    sViewsWithIds.put(R.id.windowToNonDashBoard, 3);
  }

  // views
  @NonNull
  public final RelativeLayout mboundView0;

  // State
  public long mDirtyFlags = -1L;

  public ActivitySplashCatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  // Takes the views mapped once from the root
  private ActivitySplashCatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[2]
    , (RelativeLayout) bindings[1]
    , (LinearLayout) bindings[3]
    );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
      invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
