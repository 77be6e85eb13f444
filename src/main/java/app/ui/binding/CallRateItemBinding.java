/*
 * Binds a call-rate row with a LinearLayout root, two text views and two image views found by id,
 * and it has no bound expressions. The views are mapped in one pass and passed to
 * PreviewBaseBinding, and the root is tagged and the binding marked dirty before the constructor
 * returns. mDirtyFlags is guarded by this object's lock; invalidateAll() sets it,
 * hasPendingBindings() tests it and executeBindings() clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class CallRateItemBinding extends PreviewBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // The slots run from 1 to 4 and the root takes 0, which is why mapBindings is asked for 5
    // entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvNumber, 1);
    sViewsWithIds.put(R.id.tvRate, 2);
    sViewsWithIds.put(R.id.ivMakeFab, 3);
    sViewsWithIds.put(R.id.ivMakeOutCall, 4);
  }

  // views
  @NonNull
  public final LinearLayout mboundView0;

  // State
  public long mDirtyFlags = -1L;

  public CallRateItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  // Takes the views mapped once from the root
  private CallRateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The image views in slots 3 and 4 come first and the text views in slots 1 and 2 come after,
    // matching PreviewBaseBinding's parameter order.
    super(bindingComponent, root, 0, (ImageView) bindings[3]
    , (ImageView) bindings[4]
    , (TextView) bindings[1]
    , (TextView) bindings[2]
    );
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
        // Any nonzero value makes hasPendingBindings() report pending work.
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
