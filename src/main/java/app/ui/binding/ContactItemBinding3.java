package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

/**
 * Binds a contact row. Unlike the plain layouts here, it resets its three text views whenever
 * flags in mask 3 are pending.
 */
public class ContactItemBinding3 extends RoundedContactCardBinding {
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;

    static {
        // Slots 1–3 are the three text views cast in the constructor and are not in this map. The
        // count of 8 covers slots 0–7.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.ivProfileImage, 4);
        viewIndexMap.put(R.id.ivOnlineStatus, 5);
        viewIndexMap.put(R.id.unblock, 6);
        viewIndexMap.put(R.id.subscriber_icon, 7);
    }

    public ContactItemBinding3(d.l.e_2 dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.i(dataBindingComponent, view, 8, null, viewIndexMap));
    }

    private ContactItemBinding3(d.l.e_2 dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (ConstraintLayout) objArr[0], (ImageView) objArr[5], (RoundedImageView) objArr[4], (ImageView) objArr[7], (TextView) objArr[1], (TextView) objArr[2], (TextView) objArr[3], (TextView) objArr[6]);
        // -1 sets every bit. f() below replaces it with 2.
        this.dirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        view.setTag(d.l.l.a.dataBinding, this);
        f();
    }

    @Override
    public void f() {
        synchronized (this) {
            // Bit 1 (value 2) falls inside the mask 3 tested in b(), so this forces the text
            // reset.
            this.dirtyFlags = 2;
        }
        k();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void b() {
        long j = 0;
        // Flags are copied and cleared under the lock, and views are touched outside it. A bit
        // raised after the copy stays for the next pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 3 covers bits 0 and 1. With flags 2, 2 & 3 = 2 and the reset runs; with 0 it is
        // skipped.
        if ((j & 3) != 0) {
            AppCompatDelegateImpl.Api17Impl.n0(this.titleText, null);
            // The title is forced visible on each pass, so hiding it elsewhere lasts only until
            // the next rebind.
            this.titleText.setVisibility(View.VISIBLE);
            AppCompatDelegateImpl.Api17Impl.n0(this.subtitleText, null);
            AppCompatDelegateImpl.Api17Impl.n0(this.detailText, null);
        }
    }
}
