package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

/**
 * Binds one caller ID row, with slot 0 as the root LinearLayout.
 */
public class CallerIdItemBinding extends CallerIdItemBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivRemove, 1);
        sViewsWithIds.put(R.id.tvCallerId, 2);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public CallerIdItemBinding(@Nullable d.l.e_2 bindingComponent, @NonNull View root) {
        // Size 3 is slot 2, the highest mapped id, plus one.
        this(bindingComponent, root, ViewDataBinding.i(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private CallerIdItemBinding(d.l.e_2 bindingComponent, View root, Object[] bindings) {
        // ivRemove (slot 1) becomes iconView, and tvCallerId (slot 2) becomes labelText.
        super(bindingComponent, root, 0, (ImageView) bindings[1],
                (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(d.l.l.a.dataBinding, this);
        f();
    }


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
        // Clears the flag without touching any view, so e() returns false until f() runs again.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
