/*
 * Builds the call-log row binding: mapBindings fills a 4-slot array from the ids in sViewsWithIds
 * plus the root at slot 0, and the constructor routes the slots into the base fields.
 * invalidateAll() sets dirtyFlags to 1 and schedules a rebind. executeBindings() only clears the
 * flag, so the binding itself updates no view.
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

public class CallLogItemBinding extends CallLogItemBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivLogType, 1);
        sViewsWithIds.put(R.id.date, 2);
        sViewsWithIds.put(R.id.duration, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public CallLogItemBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CallLogItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced through sViewsWithIds: slot 2 (date) becomes primaryText, slot 3 (duration)
        // becomes secondaryText and slot 1 (ivLogType) becomes iconView.
        super(bindingComponent, root, 0, (TextView) bindings[2],
                (TextView) bindings[3],
                (ImageView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to place the root at slot 0.
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }


    /**
     * The field initializer sets -1 after super(), and invalidateAll() sets 1 before the constructor returns.
     */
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
