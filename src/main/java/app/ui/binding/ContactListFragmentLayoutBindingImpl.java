/*
 * Binds a contact list screen made of a LinearLayout root, a FrameLayout holding an included
 * empty-list layout, and four views found by id. Mapping creates the included layout's
 * EmptyListBinding, which this binding registers as contained. Each override also covers the
 * header: invalidateAll() calls invalidateAll() on the header, hasPendingBindings() reports
 * pending work in either binding, and executeBindings() clears this binding's flag and then runs
 * the header's bindings.
 */
package app.ui.binding;

import al.jamil.suvo.alphabetindex.AlphabetIndexView;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

/**
 * The contact list binding.
 */
public class ContactListFragmentLayoutBindingImpl extends ContactListFragmentLayoutBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1 is the FrameLayout that holds the include. setIncludes puts the empty_list_layout
    // binding in slot 2, and the ids fill slots 3 to 6, for 7 slots in all.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(1, new String[] {"empty_list_layout"}, new int[] {2}, new int[] {R.layout.empty_list_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.contactCount, 3);
    sViewsWithIds.put(R.id.rv, 4);
    sViewsWithIds.put(R.id.alphabetIndex, 5);
    sViewsWithIds.put(R.id.progressBar, 6);
  }

  public final FrameLayout mboundView1;

  // views
  @NonNull
  public final LinearLayout mboundView0;

  // State
  public long mDirtyFlags = -1L;

  public ContactListFragmentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  // Takes the views mapped once from the root
  private ContactListFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 1 here, not 0, and slot 2 supplies the EmptyListBinding rather than
    // a plain view.
    super(bindingComponent, root, 1, (AlphabetIndexView) bindings[5]
    , (TextView) bindings[3]
    , (EmptyListBinding) bindings[2]
    , (ProgressBar) bindings[6]
    , (RecyclerView) bindings[4]
    );
    // The included layout's binding is contained in this one
    if (this.header != null) {
        // This makes this binding the header's container, so a rebind that the header requests is
        // routed through this one.
        setContainedBinding(this.header);
    }
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (FrameLayout) bindings[1];
    this.mboundView1.setTag(null);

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
    // A dirty header keeps this binding reported as pending even when mDirtyFlags is 0.
    if (header.hasPendingBindings()) {
            return true;
        }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Nonzero, so hasPendingBindings() reports dirty. The included binding is marked dirty right after.
        mDirtyFlags = 2;
    }
      header.invalidateAll();
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
      executeBindingsOn(header);
  }
}
