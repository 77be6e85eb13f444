/*
 * Binds a PIN keypad layout with a LinearLayout root and thirteen views found by id, and it has no
 * bound expressions. The constructor maps the views in one pass, passes them in
 * PinKeypadBaseBinding's parameter order, tags the root and marks itself dirty. mDirtyFlags is
 * guarded by this object's lock; invalidateAll() sets it, hasPendingBindings() tests it and
 * executeBindings() clears it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;

public class PinKeypadScreenBinding extends PinKeypadBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 13 hold the title, the PIN list, the back press, the digits one through nine, and
    // then zero. The root takes slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(com.kloudtalk.app.R.id.rvPin, 2);
    sViewsWithIds.put(com.kloudtalk.app.R.id.backPress, 3);
    sViewsWithIds.put(com.kloudtalk.app.R.id.one, 4);
    sViewsWithIds.put(com.kloudtalk.app.R.id.two, 5);
    sViewsWithIds.put(com.kloudtalk.app.R.id.three, 6);
    sViewsWithIds.put(com.kloudtalk.app.R.id.four, 7);
    sViewsWithIds.put(com.kloudtalk.app.R.id.five, 8);
    sViewsWithIds.put(com.kloudtalk.app.R.id.six, 9);
    sViewsWithIds.put(com.kloudtalk.app.R.id.seven, 10);
    sViewsWithIds.put(com.kloudtalk.app.R.id.eight, 11);
    sViewsWithIds.put(com.kloudtalk.app.R.id.nine, 12);
    sViewsWithIds.put(com.kloudtalk.app.R.id.zero, 13);
  }

  // views
  @NonNull
  public final LinearLayout mboundView0;

  // State
  public long mDirtyFlags = -1L;

  public PinKeypadScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size of 14 is the 13 id slots plus the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  // Takes the views mapped once from the root
  private PinKeypadScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to match the base constructor's alphabetical parameters: slot 3 (back
    // press) first, then slot 11 (eight), 8 (five), 7 (four), 12 (nine), 4 (one), and so on, with
    // slot 13 (zero) last. If a digit shows up on the wrong key, compare this order with the slot
    // table.
    super(bindingComponent, root, 0, (ImageView) bindings[3]
    , (TextView) bindings[11]
    , (TextView) bindings[8]
    , (TextView) bindings[7]
    , (TextView) bindings[12]
    , (TextView) bindings[4]
    , (RecyclerView) bindings[2]
    , (TextView) bindings[10]
    , (TextView) bindings[9]
    , (TextView) bindings[6]
    , (TextView) bindings[1]
    , (TextView) bindings[5]
    , (TextView) bindings[13]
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
