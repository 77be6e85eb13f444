/*
 * Binds a notification list with a FrameLayout root holding a list, an empty-state layout and its
 * text, all found by id, and it has no bound expressions. The views are mapped in one pass and
 * handed to NotificationListBaseBinding, and the root is tagged and marked dirty in the
 * constructor. invalidateAll() sets mDirtyFlags and schedules a rebind, hasPendingBindings() reads
 * it, and executeBindings() clears it, each under this object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

/**
 * The notification list binding.
 */
public class NotificationListBinding extends NotificationListBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Three ids in slots 1 to 3 plus the root at 0 make the 4 entries requested below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rvNotificationList, 1);
    sViewsWithIds.put(R.id.noNotification, 2);
    sViewsWithIds.put(R.id.tvNoNotification, 3);
  }

  // views
  @NonNull
  public final FrameLayout mboundView0;

  // State
  public long mDirtyFlags = -1L;

  public NotificationListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  // Takes the views mapped once from the root
  private NotificationListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2, R.id.noNotification, becomes emptyStateLayout in the base class. Slot 1 becomes
    // notificationList and slot 3 becomes noNotificationText.
    super(bindingComponent, root, 0, (LinearLayout) bindings[2]
    , (RecyclerView) bindings[1]
    , (TextView) bindings[3]
    );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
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
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing to zero makes hasPendingBindings() return false until invalidateAll() sets the flag again.
      mDirtyFlags = 0;
    }
  }
}
