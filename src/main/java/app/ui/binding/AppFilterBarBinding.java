/*
 * Binds a filter bar layout with a LinearLayout root and eight views found by id, and it has no
 * bound expressions. The views are mapped in one pass and handed to EmptyStateBaseBinding, then
 * the root is tagged with this binding and marked dirty at once. invalidateAll(),
 * hasPendingBindings() and executeBindings() share mDirtyFlags under this object's lock: the first
 * sets it, the second tests it and the third clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class AppFilterBarBinding extends EmptyStateBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Each id gets a fixed slot from 1 to 8, so mapBindings needs 9 slots with the root at 0. For
    // example, R.id.frame found under the root lands in bindings[8].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.allAndAppWithTextButtonLayout, 1);
    sViewsWithIds.put(R.id.tvApp, 2);
    sViewsWithIds.put(R.id.tvAll, 3);
    sViewsWithIds.put(R.id.allAppFavWithImageButtonLayout, 4);
    sViewsWithIds.put(R.id.ivApp, 5);
    sViewsWithIds.put(R.id.ivFab, 6);
    sViewsWithIds.put(R.id.tvAll2, 7);
    sViewsWithIds.put(R.id.frame, 8);
  }

  // views
  @NonNull
  public final LinearLayout mboundView0;

  // State
  public long mDirtyFlags = -1L;

  public AppFilterBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  // Takes the views mapped once from the root
  private AppFilterBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parameter order of EmptyStateBaseBinding's constructor, not slot order:
    // slot 1 goes first, slot 8 goes third as the FrameLayout, and slot 2 goes last.
    super(bindingComponent, root, 0, (LinearLayout) bindings[1]
    , (LinearLayout) bindings[4]
    , (FrameLayout) bindings[8]
    , (ImageView) bindings[5]
    , (ImageView) bindings[6]
    , (TextView) bindings[3]
    , (TextView) bindings[7]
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
        // Written under the same lock hasPendingBindings() reads with, so the long value is never seen
        // half-written.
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
