package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

/**
 * File row inside a CardView. Nothing is bound, so b() only clears the pending flag.
 */
public class FileItemBindingImpl extends FileItemBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profileImage, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.size, 3);
    }

    public final CardView rootCard;
    public long dirtyFlags = -1;

    public FileItemBindingImpl(d.l.e_2 bindingComponent, View root) {
        // Four slots: the root card at 0, then profileImage, name and size at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.i(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FileItemBindingImpl(d.l.e_2 bindingComponent, View root, Object[] bindings) {
        // Name (slot 2) comes before profileImage (slot 1) to match the superclass parameter
        // order.
        super(bindingComponent, root, 0,
                (TextView) bindings[2],
                (RoundedImageView) bindings[1],
                (TextView) bindings[3]);
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        root.setTag(d.l.l.a.dataBinding, this);
        f();
    }

    @Override
    public void b() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void f() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        k();
    }
}
