/*
 * Binds a contact row made of a LinearLayout root, name and number text views and the ImageView
 * ivRadioChecked, all found by id, and it has no bound expressions. The constructor maps the views
 * in one pass, hands them to ContactItemBaseBinding, tags the root and calls invalidateAll(). The
 * three overrides share mDirtyFlags under this object's lock.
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

public class RadioContactItemBinding extends ContactItemBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // The ids take slots 1 to 3 and the root takes 0, so mapBindings is asked for 4 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.name, 1);
    sViewsWithIds.put(R.id.number, 2);
    sViewsWithIds.put(R.id.ivRadioChecked, 3);
  }

  // views
  @NonNull
  public final LinearLayout mboundView0;

  // State
  public long mDirtyFlags = -1L;

  public RadioContactItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  // Takes the views mapped once from the root
  private RadioContactItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The image in slot 3 comes first, then name (1) and number (2), matching
    // ContactItemBaseBinding's parameter order.
    super(bindingComponent, root, 0, (ImageView) bindings[3]
    , (TextView) bindings[1]
    , (TextView) bindings[2]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root under the dataBinding key, before invalidateAll() marks it dirty.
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
    // This queues executeBindings() for a later frame; until it runs, hasPendingBindings() keeps
    // returning true.
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears all dirty bits. hasPendingBindings() returns false afterwards until invalidateAll() runs again.
      mDirtyFlags = 0;
    }
  }
}
