/*
 * Binds the referral screen with no variables. Eight ids fill slots 1 to 8 of a nine-slot array,
 * and the views go to the base constructor in its parameter order. The root LinearLayout is kept
 * here, and rebinding only sets and clears one dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.kloudtalk.app.R;

public class ReferBindingImpl extends ReferBinding {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.tvReferAmount, 3);
    sViewsWithIds.put(R.id.rewardView, 4);
    sViewsWithIds.put(R.id.rvReferHistory, 5);
    sViewsWithIds.put(R.id.cvGenerate, 6);
    sViewsWithIds.put(R.id.generatingUrlWait, 7);
    sViewsWithIds.put(R.id.waitingView, 8);
  }
  // views
  public final LinearLayout rootLayout;

  public ReferBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }
  private ReferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow parameter order, not slot order, e.g. slot 6 (cvGenerate) is second and
    // slot 8 (waitingView) is last; slots 1 and 2 are passed but the base keeps neither.
    super(bindingComponent, root, 0
      , (com.google.android.material.appbar.AppBarLayout) bindings[1]
      , (androidx.cardview.widget.CardView) bindings[6]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.LinearLayout) bindings[4]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      , (androidx.appcompat.widget.Toolbar) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (android.widget.FrameLayout) bindings[8]
      );
    rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the binding tag left on the root after lookup.
    rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The single flag overwrites the all-ones initial value.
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
    // Every id reports as set; nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Just consumes the pending flag.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;
}
