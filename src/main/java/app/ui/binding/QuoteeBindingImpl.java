/*
 * Binds the quotee row without variables. Views are found by id and handed to the base constructor
 * in its parameter order, while the root RelativeLayout is kept here. The dirty flag is only set
 * by invalidateAll and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.kloudtalk.app.R;

public class QuoteeBindingImpl extends QuoteeBinding {

  /**
   * Ids fill slots 1 to 4 of the five-slot array from mapBindings; slot 0 is the root.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivContactImage, 1);
    sViewsWithIds.put(R.id.tvNameOfQuotee, 2);
    sViewsWithIds.put(R.id.divider, 3);
    sViewsWithIds.put(R.id.ivRemoveContact, 4);
  }
  // views
  public final RelativeLayout rootLayout;

  public QuoteeBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private QuoteeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base parameter order, not slot order, e.g. slot 3 (divider) comes
    // first.
    super(bindingComponent, root, 0
      , (android.view.View) bindings[3]
      , (com.elvalio.itelmobiledialer.customview.RoundedImageView) bindings[1]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.TextView) bindings[2]
      );
    rootLayout = (android.widget.RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // No variables: every id reports as set.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing to draw, so a pass just consumes the pending flag.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;
}
