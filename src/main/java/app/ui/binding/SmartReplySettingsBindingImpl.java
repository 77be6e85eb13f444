/*
 * The constructor maps a LinearLayout root and six views into a seven-slot array, passes them to
 * SmartReplySettingsBinding, tags the root with this binding and calls invalidateAll(). The
 * switches and image are bound to no value here, so whatever code holds the public fields sets
 * their state; executeBindings() only clears the dirty word.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.kloudtalk.app.R;

/**
 * Smart-reply settings binding with no bound values, so executeBindings() only clears the pending flag.
 */
public class SmartReplySettingsBindingImpl extends SmartReplySettingsBinding {

    /**
     * Slots 1 to 6 by view ID; the constructor reads them in the parent's parameter order, so slot
     * 6 (sE2ESmartReply) is passed before slot 4 (sSmartReply).
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.smart_reply_review, 3);
        sViewsWithIds.put(R.id.sSmartReply, 4);
        sViewsWithIds.put(R.id.llE2ESmartReply, 5);
        sViewsWithIds.put(R.id.sE2ESmartReply, 6);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1;

    public SmartReplySettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SmartReplySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppBarLayout) bindings[1],
                (LinearLayout) bindings[5],
                (SwitchMaterial) bindings[6],
                (SwitchMaterial) bindings[4],
                (ImageView) bindings[3],
                (Toolbar) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Last step of construction, after every field is set: it assigns 0x1 and calls
        // requestRebind(), which schedules executeBindings().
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
