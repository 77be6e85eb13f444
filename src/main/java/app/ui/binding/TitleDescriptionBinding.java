package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.facebook.R;

/**
 * Binds a row with a title, description and image preview, with slot 0 as the root LinearLayout.
 */
public class TitleDescriptionBinding extends TitleDescriptionBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.kloudtalk.app.R.id.description, 2);
        sViewsWithIds.put(com.kloudtalk.app.R.id.ivImagePreview, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public TitleDescriptionBinding(@Nullable d.l.e_2 bindingComponent,
            @NonNull View root) {
        // Size 4 is slot 3, the highest mapped id, plus one.
        this(bindingComponent, root, ViewDataBinding.i(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private TitleDescriptionBinding(d.l.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(d.l.l.a.dataBinding, this);
        // Leaves the flag at 1, so e() reports pending work until b() clears it.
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
            // Read under the same lock that f() and b() use for their writes.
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
