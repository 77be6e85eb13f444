/*
 * Creates the transaction row binding. sViewsWithIds assigns slots 1 to 8 to tvDay, view,
 * tvNumber, tvType, tvAmount, tvDate, guideline and view2, and mapBindings fills a 9-slot array
 * with the root ConstraintLayout at 0. The constructor reorders those slots into the base
 * constructor. Its dirty flag, guarded by the object's monitor, is set by invalidateAll() and
 * cleared by executeBindings() without view changes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class TransactionItemBinding extends TransactionItemBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDay, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.tvNumber, 3);
        sViewsWithIds.put(R.id.tvType, 4);
        sViewsWithIds.put(R.id.tvAmount, 5);
        sViewsWithIds.put(R.id.tvDate, 6);
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.view2, 8);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public TransactionItemBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 9 slots: the root at 0 and the eight mapped ids at 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private TransactionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order traced: slot 7 guideline, 5 amount, 6 date, 1 day, 3 number and 4 type, then the
        // two Views from slots 2 and 8.
        super(bindingComponent, root, 0, (Guideline) bindings[7],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (View) bindings[2],
                (View) bindings[8]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Links this binding to the root for DataBindingUtil.getBinding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }


    /**
     * Replaced by 1 from invalidateAll() before the constructor returns.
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
