/*
 * Binds a profile layout with no variables. The constructor finds the views by id and through the
 * tagged root, keeps only the root LinearLayout itself, and invalidates once. executeBindings then
 * just clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.kloudtalk.app.R;

public class ProfileBindingImpl extends ProfileBinding {

  /**
   * Slots 1 to 7 come from these ids; slot 0 is the root, hence eight slots in mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.ivProfilePhoto, 2);
    sViewsWithIds.put(R.id.tvUserName, 3);
    sViewsWithIds.put(R.id.subscriberCallOption, 4);
    sViewsWithIds.put(R.id.tvNumber, 5);
    sViewsWithIds.put(R.id.card, 6);
    sViewsWithIds.put(R.id.recyclerView, 7);
  }
  // views
  public final LinearLayout rootLayout;

  public ProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // These seven views are passed to the base constructor, which discards them, so after
    // construction only rootLayout is held as a field.
    super(bindingComponent, root, 0
      , (androidx.cardview.widget.CardView) bindings[6]
      , (android.widget.ImageView) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[7]
      , (android.widget.LinearLayout) bindings[4]
      , (androidx.appcompat.widget.Toolbar) bindings[1]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[3]
      );
    rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root's binding tag once it has been located.
    rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the single flag so hasPendingBindings reports true until executeBindings clears it.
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
    // No variables exist, yet every id returns true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;
}
