/*
 * Binds the recharge form with no variables. Sixteen layout ids are mapped to slots 1 to 16, and
 * mapBindings fills a 17-slot array with slot 0 as the root. The constructor passes the views to
 * the base class in its parameter order and keeps the root LinearLayout. Rebinding only sets and
 * clears a single dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.kloudtalk.app.R;

public class RechargeFormBindingImpl extends RechargeFormBinding {

  /**
   * Slot numbers follow the layout's id order, not the base constructor's parameter order.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.etRechargeAmount, 3);
    sViewsWithIds.put(R.id.etCardNumber, 4);
    sViewsWithIds.put(R.id.etCardExpiration, 5);
    sViewsWithIds.put(R.id.etCVV, 6);
    sViewsWithIds.put(R.id.etFullName, 7);
    sViewsWithIds.put(R.id.etCountry, 8);
    sViewsWithIds.put(R.id.spCountry, 9);
    sViewsWithIds.put(R.id.etAddress, 10);
    sViewsWithIds.put(R.id.etZipCode, 11);
    sViewsWithIds.put(R.id.etState, 12);
    sViewsWithIds.put(R.id.etCity, 13);
    sViewsWithIds.put(R.id.etEmail, 14);
    sViewsWithIds.put(R.id.bConfirm, 15);
    sViewsWithIds.put(R.id.progressBar, 16);
  }
  // views
  public final LinearLayout rootLayout;

  public RechargeFormBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 17 slots: 16 ids plus the root at index 0; a count smaller than the highest slot plus one
    // would overflow the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }
  private RechargeFormBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each argument picks its slot by name, e.g. bConfirm is slot 15 but the second parameter, and
    // etRechargeAmount is slot 3 but the eleventh; slot 8 (etCountry) is passed even though the
    // base discards it.
    super(bindingComponent, root, 0
      , (com.google.android.material.appbar.AppBarLayout) bindings[1]
      , (android.widget.Button) bindings[15]
      , (com.google.android.material.textfield.TextInputEditText) bindings[10]
      , (com.google.android.material.textfield.TextInputEditText) bindings[6]
      , (com.google.android.material.textfield.TextInputEditText) bindings[5]
      , (com.google.android.material.textfield.TextInputEditText) bindings[4]
      , (com.google.android.material.textfield.TextInputEditText) bindings[13]
      , (com.google.android.material.textfield.TextInputEditText) bindings[8]
      , (com.google.android.material.textfield.TextInputEditText) bindings[14]
      , (com.google.android.material.textfield.TextInputEditText) bindings[7]
      , (com.google.android.material.textfield.TextInputEditText) bindings[3]
      , (com.google.android.material.textfield.TextInputEditText) bindings[12]
      , (com.google.android.material.textfield.TextInputEditText) bindings[11]
      , (android.widget.ProgressBar) bindings[16]
      , (android.widget.Spinner) bindings[9]
      , (androidx.appcompat.widget.Toolbar) bindings[2]
      );
    rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root's binding tag is cleared after lookup.
    rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the only flag, replacing the all-ones initial value.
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
    // No variables: any id is reported as set.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Only consumes the flag set by invalidateAll.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;
}
