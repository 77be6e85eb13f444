package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

/**
 * Binds an avatar. The rounded image sits in slot 1 with no entry in sViewsWithIds, and
 * onlineStatus is in slot 2.
 */
public class AvatarBinding extends AvatarBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.onlineStatus, 2);
    }

    @NonNull
    public final FrameLayout rootFrame;

    public AvatarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private AvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RoundedImageView) bindings[1],
                (ImageView) bindings[2]);
        // Works only because super() has already stored the slot 1 view in imageView.
        this.imageView.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        rootFrame.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }


    public long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 falls inside the mask 3 tested in executeBindings(), so the next executeBindings() resets the image.
            dirtyFlags = 2;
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
        // Copies and clears the flags under the lock, then touches the view outside it. An invalidateAll()
        // call made meanwhile sets the flag again rather than being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 3 covers bits 0 and 1. The value 2 from invalidateAll() gives 2 & 3 = 2, and the initial -1
        // also passes.
        if ((dirtyFlags & 3L) != 0L) {
            imageView.setImageURI(null);
        }
    }
}
