/*
 * Maps a CardView root and three views into a four-slot array, passes the name, image and size
 * views to FileItemBinding, registers itself on the root and calls invalidateAll(), whose
 * requestRebind() schedules the executeBindings() that clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

/**
 * File row inside a CardView. Nothing is bound, so executeBindings() only clears the pending flag.
 */
public class FileItemBindingImpl extends FileItemBinding {

    /**
     * Slot 1 is the image, 2 the name, 3 the size; the constructor's casts read the same slots, so
     * changing one side requires changing the other.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profileImage, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.size, 3);
    }

    public final CardView rootCard;
    public long dirtyFlags = -1;

    public FileItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[2],
                (RoundedImageView) bindings[1],
                (TextView) bindings[3]);
        // Slot 0, left out of the ID table, holds the root CardView.
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Reports true from construction until the first executeBindings() zeroes the word.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
