/*
 * Binds a level selection layout rooted in a NestedScrollView: mapBindings fills six slots, slot 0
 * with the root and 1 to 5 from viewIdMap, and the constructor passes them to
 * LevelSelectionBaseBinding. Without data variables, the dirty flags only mark the first bind as
 * pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

public class LevelSelectionBinding extends LevelSelectionBaseBinding {

    // views
    public final NestedScrollView rootLayout;

    // values
    public long dirtyFlags = -1;

    public LevelSelectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    // receives the views found by mapBindings
    private LevelSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace by slot: R.id.contactHolder is 5, the FrameLayout; R.id.progress is 3;
        // R.id.rvNextLevels is 4, the next-levels list; R.id.rvSelectedLevels is 1, the selected
        // list; R.id.tvNextAction is 2, the text.
        super(bindingComponent, root,
            0, ((FrameLayout) bindings[5]),
            ((ProgressBar) bindings[3]),
            ((RecyclerView) bindings[4]),
            ((RecyclerView) bindings[1]),
            ((TextView) bindings[2])
        );

        this.rootLayout = (NestedScrollView) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root view so it can be looked up from that view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
        viewIdMap.put(R.id.rvSelectedLevels, 1);
        viewIdMap.put(R.id.tvNextAction, 2);
        viewIdMap.put(R.id.progress, 3);
        viewIdMap.put(R.id.rvNextLevels, 4);
        viewIdMap.put(R.id.contactHolder, 5);
    }
}
