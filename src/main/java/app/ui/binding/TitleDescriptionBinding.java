/*
 * Builds the title-description binding. sViewsWithIds maps a title id from the imported R class,
 * and the description and image-preview ids from the app's R class, to slots 1 to 3. mapBindings
 * fills four slots, with the root LinearLayout at 0. The constructor casts slots 2, 3 and 1 into
 * the base constructor and keeps the root. Rebinding only toggles the dirty flag under the
 * object's monitor.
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

import com.facebook.R;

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

    public TitleDescriptionBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 4 is the array length, one past the highest mapped slot, 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private TitleDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Leaves the flag at 1, so hasPendingBindings() reports pending work until executeBindings() clears it.
        invalidateAll();
    }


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
            // Read under the same lock that invalidateAll() and executeBindings() use for their writes.
            return dirtyFlags != 0;
        }
    }

    /**
     * Only resets the flag; no text or image is set here.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
