package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class RadioContactItemBinding extends ContactItemBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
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

  public RadioContactItemBinding(@Nullable d.l.e_2 bindingComponent, @NonNull View root) {
    // Four slots: the root at 0, then name, number and ivRadioChecked at 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  // Takes the views mapped once from the root
  private RadioContactItemBinding(d.l.e_2 bindingComponent, View root, Object[] bindings) {
    // Ordered for the base constructor, so the image at slot 3 comes before the two text views.
    super(bindingComponent, root, 0, (ImageView) bindings[3]
    , (TextView) bindings[1]
    , (TextView) bindings[2]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root under the dataBinding key, before f() marks it dirty.
    root.setTag(d.l.l.a.dataBinding, this);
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
      // Clears all dirty bits. e() returns false afterwards until f() runs again.
      mDirtyFlags = 0;
    }
  }
}
