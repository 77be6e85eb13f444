/*
 * Binds a contact list layout whose slot 1 holder includes a nested empty-list layout, so this
 * binding owns a child EmptyListBinding. Lifecycle calls are forwarded to the child: invalidateAll
 * marks both bindings dirty, executeBindings runs the child, and hasPendingBindings reports true
 * if either side still has work. No data variables exist, so the flags only record a pending first
 * bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

public class ContactListBinding extends ContactListBaseBinding {

    // includes
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    // views
    public final FrameLayout listHolder;

    public final LinearLayout rootLayout;

    // values
    public long dirtyFlags = -1;

    public ContactListBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root, 1 the list holder, 2 the included binding described by
        // sIncludes, and 3 to 5 come from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, viewIdMap));
    }

    // receives the views found by mapBindings
    private ContactListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
            1, ((TextView) bindings[3]),
            ((EmptyListBinding) bindings[2]),
            ((ProgressBar) bindings[5]),
            ((RecyclerView) bindings[4])
        );

        // the included layout reports to this binding
        if (this.emptyList != null) setContainedBinding(this.emptyList);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listHolder = (FrameLayout) bindings[1];
        this.listHolder.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // The child keeps its own dirty state; without this call a full refresh would leave the
        // empty-list views unbound.
        super.emptyList.invalidateAll();
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(this.emptyList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) return true;
        }
        if (this.emptyList.hasPendingBindings()) return true;
        return false;
    }

    public static final SparseIntArray viewIdMap;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Tells mapBindings that the view in slot 1 contains an include of empty_list_layout whose
        // binding belongs in slot 2; this is how bindings[2] becomes an EmptyListBinding.
        sIncludes.setIncludes(1,
            new String[] {"empty_list_layout"},
            new int[]{2},
            new int[]{R.layout.empty_list_layout}
        );

        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.contactCount, 3);
        viewIdMap.put(R.id.rv, 4);
        viewIdMap.put(R.id.progressBar, 5);
    }
}
