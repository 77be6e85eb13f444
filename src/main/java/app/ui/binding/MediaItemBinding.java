package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

/**
 * Binds one media item, with slot 0 as the root RelativeLayout.
 */
public class MediaItemBinding extends MediaItemBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewItem, 1);
        sViewsWithIds.put(R.id.video_icon_overlay, 2);
        sViewsWithIds.put(R.id.tv_info, 3);
    }

    @NonNull
    public final RelativeLayout rootLayout;

    public MediaItemBinding(@Nullable d.l.e_2 bindingComponent, @NonNull View root) {
        // Size 4 is slot 3, the highest mapped id, plus one.
        this(bindingComponent, root, ViewDataBinding.i(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private MediaItemBinding(d.l.e_2 bindingComponent, View root, Object[] bindings) {
        // imageViewItem (slot 1) becomes imageView, tv_info (slot 3) becomes textValue, and
        // video_icon_overlay (slot 2) becomes ivPlay.
        super(bindingComponent, root, 0, (ImageView) bindings[1],
                (TextView) bindings[3],
                (ImageView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        // Keeps this binding on the root view under the keyed tag, so it can be looked up from the
        // view.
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
