/*
 * Creates the media item binding. mapBindings places the root RelativeLayout at slot 0 and the
 * image, video overlay icon and info text at 1 to 3, and the constructor forwards them to the
 * base. invalidateAll() flags a rebind under the monitor and requests it. executeBindings() resets
 * the flag and sets nothing on the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class MediaItemBinding extends MediaItemBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewItem, 1);
        sViewsWithIds.put(R.id.video_icon_overlay, 2);
        sViewsWithIds.put(R.id.tv_info, 3);
    }

    @NonNull
    public final RelativeLayout rootLayout;

    public MediaItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private MediaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (imageViewItem) becomes thumbnailView, slot 3 (tv_info) becomes infoText and slot
        // 2 (video_icon_overlay) becomes overlayIcon.
        super(bindingComponent, root, 0, (ImageView) bindings[1],
                (TextView) bindings[3],
                (ImageView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        // Registers this object on the root so DataBindingUtil.getBinding(root) can return it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }


    public long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
