/*
 * The constructor maps a LinearLayout root plus the message, first-option and second-option views
 * into a four-slot array, hands the three text views to MessageOptionsBinding and registers itself
 * on the root. invalidateAll() sets one bit and schedules executeBindings(), which clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.R;

/**
 * A message with two options. Nothing is bound, so executeBindings() only clears the pending flag.
 */
public class MessageOptionsBindingImpl extends MessageOptionsBinding {

    /**
     * R here is imported from com.facebook, so only the message ID resolves through it; the option
     * IDs are qualified with the app's R class.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message, 1);
        sViewsWithIds.put(com.kloudtalk.app.R.id.firstOption, 2);
        sViewsWithIds.put(com.kloudtalk.app.R.id.secondOption, 3);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1;

    public MessageOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private MessageOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's parameters: slot 2 is the first option, slot 1 the
        // message, slot 3 the second option.
        super(bindingComponent, root, 0,
                (TextView) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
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
