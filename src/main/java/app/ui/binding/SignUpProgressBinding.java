package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class SignUpProgressBinding extends SignUpProgressBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // bSignUp, progressLayout and tvProgressInfo take slots 1 to 3, after the root at 0.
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

  public SignUpProgressBinding(@Nullable d.l.e_2 bindingComponent, @NonNull View root) {
    // Four slots, one above the highest mapped slot.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  // Takes the views mapped once from the root
  private SignUpProgressBinding(d.l.e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[1]
    , (LinearLayout) bindings[2]
    , (TextView) bindings[3]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(d.l.l.a.dataBinding, this);
      // Marks the binding dirty before first use, so the first e() check returns true.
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
        // Set to 1, not -1L. e() only tests for nonzero.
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
