/*
 * The constructor maps a FrameLayout root and four views into a five-slot array, passes them to
 * HomeBinding, tags the root with this binding and calls invalidateAll(); the executeBindings()
 * that follows has nothing to write.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

/**
 * Home screen binding with no bound values, so executeBindings() only clears the pending flag.
 */
public class HomeBindingImpl extends HomeBinding {

    /**
     * Four IDs map to slots 1 to 4; singUp takes 3 and singIn 4, and the constructor passes slot 4
     * before slot 3 to match HomeBinding's singIn, singUp parameter order.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.join_meeting, 2);
        sViewsWithIds.put(R.id.singUp, 3);
        sViewsWithIds.put(R.id.singIn, 4);
    }

    public final FrameLayout rootLayout;
    /**
     * Starts at -1, with every bit set; invalidateAll() resets it to 0x1, and only
     * executeBindings() brings it to 0.
     */
    public long dirtyFlags = -1;

    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[3]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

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
