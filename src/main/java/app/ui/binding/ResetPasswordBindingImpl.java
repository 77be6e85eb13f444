/*
 * Maps an eleven-slot view tree for ResetPasswordBinding, keeps slot 0 as its root FrameLayout and
 * tags the inflated view with itself. Nothing is bound from data: the flags become 1 after
 * invalidateAll() and 0 after executeBindings(), and hasPendingBindings() reads them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kloudtalk.app.R;

public class ResetPasswordBindingImpl extends ResetPasswordBinding {

    /**
     * Covers slots 1 to 10 by view id; slot 0, the root, is read from the array without an entry
     * here.
     */
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout rootLayout;
    public long mDirtyFlags = -1L;

    static  {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resetPasswordView, 1);
        sViewsWithIds.put(R.id.passwordInputLayout, 2);
        sViewsWithIds.put(R.id.etNewPassword, 3);
        sViewsWithIds.put(R.id.passwordConfirmInputLayout, 4);
        sViewsWithIds.put(R.id.etConfirmPassword, 5);
        sViewsWithIds.put(R.id.btnResetPassword, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.btnCancel, 8);
        sViewsWithIds.put(R.id.resetPasswordConfirmView, 9);
        sViewsWithIds.put(R.id.btnLogin, 10);
    }

    public ResetPasswordBindingImpl(DataBindingComponent mBindingComponent, View view) {
        // Eleven slots: index 0 plus the ten ids listed in sViewsWithIds.
        this(mBindingComponent, view, ViewDataBinding.mapBindings(mBindingComponent, view, 11, null, sViewsWithIds));
    }

    private ResetPasswordBindingImpl(DataBindingComponent mBindingComponent, View view, Object[] mBindings) {
        // Arguments follow the base constructor's order, so slots are passed out of order,
        // starting with btnCancel's slot 8 as a TextView; a layout whose views differ in type
        // makes these casts throw ClassCastException.
        super(mBindingComponent, view, 0, (TextView) mBindings[8], (Button) mBindings[10], (Button) mBindings[6], (TextInputEditText) mBindings[5], (TextInputEditText) mBindings[3], (TextInputLayout) mBindings[4], (TextInputLayout) mBindings[2], (ProgressBar) mBindings[7], (LinearLayout) mBindings[9], (LinearLayout) mBindings[1]);
        this.rootLayout = (FrameLayout) mBindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public void executeBindings() {
        // Clears all bits in one write under the lock; there are no views to update.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * True while any flag bit is set, including the -1L held before invalidateAll() runs.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Marks bit 1; executeBindings() clears every bit.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
