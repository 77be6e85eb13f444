package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

/**
 * Profile screen binding with no bound values, so b() only clears the pending flag.
 */
public class ProfileBindingImpl2 extends ProfileBinding2 {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivProfilePhoto, 2);
        sViewsWithIds.put(R.id.tvUserName, 3);
        sViewsWithIds.put(R.id.card, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1;

    public ProfileBindingImpl2(d.l.e_2 bindingComponent, View root) {
        // Six slots: the root layout at 0 and the five mapped ids at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.i(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ProfileBindingImpl2(d.l.e_2 bindingComponent, View root, Object[] bindings) {
        // Slots follow the superclass parameter order, so the card (slot 4) comes first and the
        // toolbar (slot 1) fourth.
        super(bindingComponent, root, 0,
                (CardView) bindings[4],
                (RoundedImageView) bindings[2],
                (RecyclerView) bindings[5],
                (Toolbar) bindings[1],
                (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
