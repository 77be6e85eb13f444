/*
 * Binds a chat list screen with a LinearLayout root holding an app bar, a toolbar, a list, a
 * progress bar and a text view, and it has no bound expressions. Construction maps the views in
 * one pass, hands them to ListAppBarBinding, tags the root and marks itself dirty.
 * hasPendingBindings(), invalidateAll() and executeBindings() share mDirtyFlags under this
 * object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.kloudtalk.app.R;

public class ChatListBinding extends ListAppBarBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 5, plus the root at 0, give the array size of 6 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.chatList, 3);
    sViewsWithIds.put(R.id.loadingProgress, 4);
    sViewsWithIds.put(R.id.no_important_chat, 5);
  }

  // views
  @NonNull
  public final LinearLayout mboundView0;

  // State
  public long mDirtyFlags = -1L;

  public ChatListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  // Takes the views mapped once from the root
  private ChatListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order is ListAppBarBinding's, not slot order: app bar (1), list (3), progress bar
    // (4), text (5), then toolbar (2).
    super(bindingComponent, root, 0, (AppBarLayout) bindings[1]
    , (RecyclerView) bindings[3]
    , (ProgressBar) bindings[4]
    , (TextView) bindings[5]
    , (Toolbar) bindings[2]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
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
    // The rebind is scheduled, not run inline; executeBindings() runs later and resets the flag to
    // 0.
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
