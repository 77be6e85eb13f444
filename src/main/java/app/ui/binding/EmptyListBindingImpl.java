/*
 * Binds the empty-list layout without any variables. The constructor locates views by id and hands
 * them to the base class. invalidateAll and executeBindings then only set and clear the dirty
 * flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.kloudtalk.app.R;

public class EmptyListBindingImpl extends EmptyListBinding {

  /**
   * Maps layout ids to binding slots 1 to 4; slot 0 is the tagged root layout, giving the five
   * slots requested below.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.directory_search_section, 1);
    sViewsWithIds.put(R.id.no_contact_found_section, 2);
    sViewsWithIds.put(R.id.ivEmptyListIcon, 3);
    sViewsWithIds.put(R.id.tvEmptyListDescription, 4);
  }

  public EmptyListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private EmptyListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order, e.g. slot 3 (ivEmptyListIcon) fills the second
    // parameter, emptyIcon.
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.RelativeLayout) bindings[0]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.TextView) bindings[4]
      );
    this.rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag and replaces the all-ones initial value.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Holds no variables, so every id is reported as set without storing anything.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is bound, so a pass just consumes the pending flag and hasPendingBindings turns
    // false.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;
}
