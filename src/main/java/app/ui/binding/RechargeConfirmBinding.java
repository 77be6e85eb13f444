/*
 * Binds a recharge confirmation layout under a LinearLayout root. It holds a toolbar, eight text
 * views (number, amount, country, operator, service type, balance, cost and remaining balance) and
 * back and confirm buttons. mapBindings returns twelve slots, with slots 1 to 11 found by id. The
 * private constructor casts the slots and passes them to RechargeConfirmLayoutBinding in that
 * class's order. No expressions are bound, so executeBindings only clears the flag set by
 * invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class RechargeConfirmBinding extends RechargeConfirmLayoutBinding {

    public static final SparseIntArray sViewIdToIndex;
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    static {
        // Eleven ids map to slots 1 to 11; with the root in slot 0 this gives the array size of 12
        // used below.
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(R.id.toolbar, 1);
        sViewIdToIndex.put(R.id.tvMobileNumber, 2);
        sViewIdToIndex.put(R.id.tvAmount, 3);
        sViewIdToIndex.put(R.id.tvCountry, 4);
        sViewIdToIndex.put(R.id.tvOperator, 5);
        sViewIdToIndex.put(R.id.tvServiceType, 6);
        sViewIdToIndex.put(R.id.tvBalance, 7);
        sViewIdToIndex.put(R.id.tvCost, 8);
        sViewIdToIndex.put(R.id.tvBalanceRemaining, 9);
        sViewIdToIndex.put(R.id.back_button, 10);
        sViewIdToIndex.put(R.id.confirm_button, 11);
    }

    public RechargeConfirmBinding(DataBindingComponent data, View view) {
        this(
                data,
                view,
                ViewDataBinding.mapBindings(data, view, 12, null, sViewIdToIndex));
    }

    // Receives the views found by mapBindings, indexed as in sViewIdToIndex
    private RechargeConfirmBinding(DataBindingComponent data, View view, Object[] bindings) {
        // The order is the superclass's, not slot order: both buttons (slots 10 and 11) and the
        // toolbar come first, then the text views as amount 3, balance 7, remaining 9, cost 8,
        // country 4, number 2, operator 5 and service type 6.
        super(
                data,
                view,
                0,
                (Button) bindings[10],
                (Button) bindings[11],
                (Toolbar) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[7],
                (TextView) bindings[9],
                (TextView) bindings[8],
                (TextView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[5],
                (TextView) bindings[6]);

        // Slot 0 holds the layout root; its plain tag is reset before the binding is attached
        // under the dataBinding key.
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
            mDirtyFlags = 0x1L;
        }
        // Requested outside the synchronized block, so scheduling does not hold this binding's
        // monitor.
        requestRebind();
    }
}
