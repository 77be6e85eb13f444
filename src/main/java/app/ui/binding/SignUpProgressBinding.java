/*
 * Binds a sign-up progress layout with a LinearLayout root holding a button, a progress layout and
 * a text view, all found by id, and it has no bound expressions. Construction maps the views in
 * one pass, hands them to SignUpProgressBaseBinding, tags the root and marks itself dirty. The
 * three overrides set, test and clear mDirtyFlags under this object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class SignUpProgressBinding extends SignUpProgressBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 3 follow the same order as the base constructor's parameters, so bindings[1] to
    // bindings[3] pass straight through. The root takes slot 0 of 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bSignUp, 1);
    sViewsWithIds.put(R.id.progressLayout, 2);
    sViewsWithIds.put(R.id.tvProgressInfo, 3);
  }

  // views
  @NonNull
  public final LinearLayout mboundView0;

  // State
  public long mDirtyFlags = -1L;

  public SignUpProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  // Takes the views mapped once from the root
  private SignUpProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[1]
    , (LinearLayout) bindings[2]
    , (TextView) bindings[3]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
      // Marks the binding dirty before first use, so the first hasPendingBindings() check returns true.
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
        // Set to 1, not -1L. hasPendingBindings() only tests for nonzero.
        mDirtyFlags = 1;
    }
    // The rebind is scheduled instead of run here; executeBindings() later resets the flag to 0.
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
