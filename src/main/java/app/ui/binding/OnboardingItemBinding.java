/*
 * Binds an onboarding item layout that shows an image and three text views inside a LinearLayout
 * root. mapBindings returns five slots: the root goes in slot 0, and the four views found by id go
 * in slots 1 to 4. The private constructor passes the slots to OnboardingItemLayoutBinding in that
 * class's order, with the description in slot 4 first. Nothing is data-bound, so executeBindings
 * only clears the pending flag set by invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class OnboardingItemBinding extends OnboardingItemLayoutBinding {

    public static final SparseIntArray sViewIdToIndex;
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    static {
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(R.id.image_view, 1);
        sViewIdToIndex.put(R.id.main_title, 2);
        sViewIdToIndex.put(R.id.subtitle, 3);
        sViewIdToIndex.put(R.id.description, 4);
    }

    public OnboardingItemBinding(DataBindingComponent data, View view) {
        this(
                data,
                view,
                ViewDataBinding.mapBindings(data, view, 5, null, sViewIdToIndex));
    }

    // Receives the views found by mapBindings, indexed as in sViewIdToIndex
    private OnboardingItemBinding(DataBindingComponent data, View view, Object[] bindings) {
        // Argument order differs from slot order: the text view in slot 4 comes first, then the
        // image in slot 1, then the texts in slots 2 and 3.
        super(
                data,
                view,
                0,
                (TextView) bindings[4],
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings return true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
