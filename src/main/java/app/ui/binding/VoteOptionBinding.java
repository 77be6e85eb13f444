/*
 * Binds a vote option row: mapBindings fills five slots, slot 0 with the root LinearLayout and 1
 * to 4 with views found through viewIdMap, and the constructor hands slots 1 to 4 to
 * ProgressItemBinding. It has no data variables, so executeBindings only clears the flag
 * invalidateAll set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.kloudtalk.app.R;

public class VoteOptionBinding extends ProgressItemBinding {

    // views
    public final LinearLayout rootLayout;

    // values
    public long dirtyFlags = -1;

    public VoteOptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    // receives the views found by mapBindings
    private VoteOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is also the parent's argument order here: R.id.castVote is 1, R.id.option 2,
        // R.id.progress 3 and R.id.undo 4.
        super(bindingComponent, root,
            0, ((ImageView) bindings[1]),
            ((TextView) bindings[2]),
            ((ProgressBar) bindings[3]),
            ((ImageView) bindings[4])
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Schedules the first rebind; hasPendingBindings stays true until it runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.castVote, 1);
        viewIdMap.put(R.id.option, 2);
        viewIdMap.put(R.id.progress, 3);
        viewIdMap.put(R.id.undo, 4);
    }
}
