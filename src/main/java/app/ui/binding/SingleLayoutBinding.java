/*
 * Binds a layout that consists only of a LinearLayout root, with no views found by id and no bound
 * expressions. The constructor maps the root, tags it with this binding and marks itself dirty.
 * After that, mDirtyFlags links invalidateAll(), hasPendingBindings() and executeBindings() under
 * this object's lock.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleLayoutBinding extends SingleLayoutBaseBinding {
  // views
  @NonNull
  public final LinearLayout mboundView0;

  // State
  public long mDirtyFlags = -1L;

  public SingleLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // With no includes and no id table, mapBindings only fills slot 0 with the root, so a size of
    // 1 is enough.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  // Takes the views mapped once from the root
  private SingleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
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
