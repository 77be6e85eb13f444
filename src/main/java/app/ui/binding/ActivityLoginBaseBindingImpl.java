/*
 * Concrete binding for the same layout: it maps the view tree into a ten-slot array, hands those
 * views to the base class and tags the inflated view with itself. No data is bound, so the dirty
 * flags only track whether a pass is pending: invalidateAll() sets them and schedules a rebind,
 * executeBindings() clears them, and hasPendingBindings() reports them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.kloudtalk.app.R;

public class ActivityLoginBaseBindingImpl extends ActivityLoginBaseBinding {

    /**
     * Maps each view id to its slot in the mapBindings array for slots 1 to 9; slot 0, which the
     * constructor reads as the root FrameLayout, is not listed.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1L, with every bit set, until invalidateAll() at the end of the constructor sets
     * it to 1; any nonzero value counts as pending.
     */
    public long mDirtyFlags = -1L;

    static  {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBanner, 1);
        sViewsWithIds.put(R.id.ccp, 2);
        sViewsWithIds.put(R.id.userNameContainer, 3);
        sViewsWithIds.put(R.id.tvCountryCode, 4);
        sViewsWithIds.put(R.id.etPhoneNumber, 5);
        sViewsWithIds.put(R.id.inputPasswordContainer, 6);
        sViewsWithIds.put(R.id.etPassword, 7);
        sViewsWithIds.put(R.id.bLogin, 8);
        sViewsWithIds.put(R.id.progress, 9);
    }

    public ActivityLoginBaseBindingImpl(DataBindingComponent mBindingComponent, View view) {
        this(mBindingComponent, view, ViewDataBinding.mapBindings(mBindingComponent, view, 10, null, sViewsWithIds));
    }

    private ActivityLoginBaseBindingImpl(DataBindingComponent mBindingComponent, View view, Object[] mBindings) {
        super(mBindingComponent, view, 0, (Button) mBindings[8], (CountryCodePicker) mBindings[2], (FrameLayout) mBindings[0], (EditText) mBindings[7], (EditText) mBindings[5], (FrameLayout) mBindings[6], (ImageView) mBindings[1], (ProgressBar) mBindings[9], (TextView) mBindings[4], (LinearLayout) mBindings[3]);
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
