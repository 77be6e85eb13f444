/*
 * Binds a login-style layout over a FrameLayout root. It holds a background image, email and
 * password inputs with their TextInputLayouts, a progress bar, a login button and a
 * forgot-password text. mapBindings fills nine slots, with slots 1 to 8 found by id. The private
 * constructor casts each slot to its widget type in the order OtpVerifyLayoutBinding expects. No
 * expressions are bound, so mDirtyFlags only tracks whether a scheduled rebind has run yet.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kloudtalk.app.R;

public class OtpVerifyLayoutBindingImpl extends OtpVerifyLayoutBinding {

    public static final SparseIntArray sViewIdToIndex;
    /**
     * Starts at -1 so the binding counts as pending from creation; invalidateAll in the
     * constructor then sets it to 0x1.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout mboundView0;

    static {
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(R.id.ivBackground, 1);
        sViewIdToIndex.put(R.id.etEmailInputLayout, 2);
        sViewIdToIndex.put(R.id.etEmail, 3);
        sViewIdToIndex.put(R.id.passwordInputLayout, 4);
        sViewIdToIndex.put(R.id.etPassword, 5);
        sViewIdToIndex.put(R.id.progress, 6);
        sViewIdToIndex.put(R.id.bntLogin, 7);
        sViewIdToIndex.put(R.id.tvForgotPassword, 8);
    }

    public OtpVerifyLayoutBindingImpl(DataBindingComponent data, View view) {
        this(
                data,
                view,
                ViewDataBinding.mapBindings(data, view, 9, null, sViewIdToIndex));
    }

    // Receives the views found by mapBindings, indexed as in sViewIdToIndex
    private OtpVerifyLayoutBindingImpl(DataBindingComponent data, View view, Object[] bindings) {
        // The superclass receives the button (slot 7) first, then the email field and its layout,
        // the password field, the background, the password layout, the progress bar and the
        // forgot-password text.
        super(
                data,
                view,
                0,
                (Button) bindings[7],
                (TextInputEditText) bindings[3],
                (TextInputLayout) bindings[2],
                (TextInputEditText) bindings[5],
                (ImageView) bindings[1],
                (TextInputLayout) bindings[4],
                (ProgressBar) bindings[6],
                (TextView) bindings[8]);

        // A root of any other type here throws ClassCastException during construction.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No views depend on data, so the pass only marks the binding clean.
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
            // The value only needs to be nonzero; executeBindings resets it to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
