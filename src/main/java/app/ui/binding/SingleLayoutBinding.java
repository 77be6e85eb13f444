package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SingleLayoutBinding extends SingleLayoutBaseBinding {
  // views
  @NonNull
  public final LinearLayout mboundView0;

  // State
  public long mDirtyFlags = -1L;

  public SingleLayoutBinding(@Nullable d.l.e_2 bindingComponent, @NonNull View root) {
    // One slot and no id map: only the root is looked up.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  // Takes the views mapped once from the root
  private SingleLayoutBinding(d.l.e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The root must be a LinearLayout, otherwise this cast throws.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(d.l.l.a.dataBinding, this);
      // Marks the binding dirty after the root is stored.
      f();
  }

  @Override
  public boolean e() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void f() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    k();
  }

  @Override
  public void b() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
