/*
 * Binds a background layout whose RelativeLayout root holds one ImageView found by id, and it has
 * no bound expressions. The constructor maps both views, passes the image to ImageViewBaseBinding,
 * tags the root and calls invalidateAll(). After that, mDirtyFlags links the three overrides under
 * this object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class BackgroundImageBinding extends ImageViewBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivBackground, 1);
  }

  // views
  @NonNull
  public final RelativeLayout mboundView0;

  // State
  public long mDirtyFlags = -1L;

  public BackgroundImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots are used: the root at 0 and R.id.ivBackground at 1. If ivBackground is missing
    // from the layout, slot 1 stays null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  // Takes the views mapped once from the root
  private BackgroundImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1]
    );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
      invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // mDirtyFlags starts at -1L, so this returns true even before invalidateAll() runs.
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
    // requestRebind() schedules the rebind rather than running executeBindings() here, so
    // invalidateAll() returns before the flag is cleared.
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
