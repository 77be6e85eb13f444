/*
 * Binds a link preview message layout with a LinearLayout root that holds an image, three text
 * views and an inner LinearLayout, all found by id, and it has no bound expressions. Construction
 * maps the views in one pass, passes them to LinkPreviewLayoutBinding, tags the root and calls
 * invalidateAll(). The three overrides set, test and clear the dirty flag under this object's
 * lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class LinkPreviewMessageBinding extends LinkPreviewLayoutBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Five ids take slots 1 to 5 and the root takes slot 0, hence the array size of 6. A missing
    // id leaves its slot null.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.other__link_preview, 1);
    sViewsWithIds.put(R.id.link_preview_image, 2);
    sViewsWithIds.put(R.id.link_preview_title, 3);
    sViewsWithIds.put(R.id.link_preview_description, 4);
    sViewsWithIds.put(R.id.link_preview_url, 5);
  }

  // views
  @NonNull
  public final LinearLayout mboundView0;

  // State
  public long mDirtyFlags = -1L;

  public LinkPreviewMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  // Takes the views mapped once from the root
  private LinkPreviewMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows LinkPreviewLayoutBinding's parameters: description (slot 4), image (2),
    // title (3), url (5), then the inner layout (1).
    super(bindingComponent, root, 0, (TextView) bindings[4]
    , (ImageView) bindings[2]
    , (TextView) bindings[3]
    , (TextView) bindings[5]
    , (LinearLayout) bindings[1]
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
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
