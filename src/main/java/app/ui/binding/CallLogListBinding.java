package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

/**
 * Binds the call log list screen, with slot 0 as the root FrameLayout stored as rootFrame.
 */
public class CallLogListBinding extends CallLogListBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.empty_call_log_layout, 3);
    }

    @NonNull
    public final FrameLayout rootFrame;

    public CallLogListBinding(@Nullable d.l.e_2 bindingComponent,
            @NonNull View root) {
        // Size 4 is slot 3, the highest mapped id, plus one.
        this(bindingComponent, root, ViewDataBinding.i(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CallLogListBinding(d.l.e_2 bindingComponent, View root, Object[] bindings) {
        // Slots are passed in reverse (3, 2, 1) to match the base order of empty layout, list,
        // progress bar.
        super(bindingComponent, root, 0, (LinearLayout) bindings[3],
                (RecyclerView) bindings[2],
                (ProgressBar) bindings[1]);
        this.rootFrame = (FrameLayout) bindings[0];
        rootFrame.setTag(null);
        root.setTag(d.l.l.a.dataBinding, this);
        f();
    }


    /**
     * Guarded by this object's monitor in f(), e() and b(); touch it elsewhere only under the same
     * lock.
     */
    public long dirtyFlags = -1;

    @Override
    public void f() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        k();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void b() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
