package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

import d.l.e_2;
import d.l.l.a;

/**
 * Static row layout: nothing is bound from data, so b() only resets the flags.
 */
public class ContactItemBinding4 extends ProfileItemBindingBase {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static  {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivProfileImage, 1);
        sViewsWithIds.put(R.id.check, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvNumber, 4);
    }

    public ContactItemBinding4(e_2 mBindingComponent, View view) {
        // Count 5 covers indices 0 to 4; index 0 has no id entry.
        this(mBindingComponent, view, ViewDataBinding.i(mBindingComponent, view, 5, null, sViewsWithIds));
    }

    private ContactItemBinding4(e_2 mBindingComponent, View view, Object[] mBindings) {
        // Views go in by position; mBindings[3] and [4] are both TextViews, so swapping them
        // compiles and swaps name and number.
        super(mBindingComponent, view, 0, (ImageView) mBindings[2], (RoundedImageView) mBindings[1], (RelativeLayout) mBindings[0], (TextView) mBindings[3], (TextView) mBindings[4]);
        super.container.setTag(null);
        view.setTag(a.dataBinding, this);
        f();
    }

    public void b() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public boolean e() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets bit 2, the only bit this class ever sets.
     */
    public void f() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        k();
    }
}
