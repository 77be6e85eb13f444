/*
 * Builds an OtpBinding from an inflated layout. mapBindings finds each id listed in sViewsWithIds
 * and puts the view at the slot given there. The private constructor then hands those slots to the
 * parent, and the binding tags itself onto the root. Since no data is bound, the dirty flag only
 * records whether a pass is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalio.itelmobiledialer.customview.editcodeview.EditCodeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kloudtalk.app.R;

/**
 * Binds the reset-password OTP screen: the email form and the OTP form. Nothing is bound from
 * data, so executeBindings() only clears the flags.
 */
public class OtpVerifyBindingImpl extends OtpBinding {

    /**
     * Maps view ids to slots 1 to 9; slot 0 is the root LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.otpRequestView, 1);
        sViewsWithIds.put(R.id.etResetEmailLayout, 2);
        sViewsWithIds.put(R.id.etResetEmail, 3);
        sViewsWithIds.put(R.id.bntSendOtp, 4);
        sViewsWithIds.put(R.id.otpVerificationView, 5);
        sViewsWithIds.put(R.id.etOTP, 6);
        sViewsWithIds.put(R.id.bntVerifyOtp, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.btnLogin, 9);
    }

    public OtpVerifyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 10 is one more than the highest slot, 9, so a higher slot number would need a
        // larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private OtpVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the parent's parameters: 4, 7 and 9 are the send,
        // verify and back-to-login buttons, and 1 and 5 are the two forms. A cast throws
        // ClassCastException if the layout's view at that slot has a different type.
        super(bindingComponent, root, 0,
                (Button) bindings[4],
                (Button) bindings[7],
                (Button) bindings[9],
                (EditCodeView) bindings[6],
                (TextInputEditText) bindings[3],
                (TextInputLayout) bindings[2],
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[5],
                (ProgressBar) bindings[8]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tagging the root lets the binding be looked up from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Leaves the flag at 1, so hasPendingBindings reports true until executeBindings clears
        // it.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
