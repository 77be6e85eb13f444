/*
 * Binds one CallLogItem, held as transaction, to a detail row. Four views pass to the superclass,
 * and five more, from slots 1 and 4 to 7, are kept in this class's own final fields.
 * setTransaction sets dirty bit 0 and invalidateAll sets bit 1, and each requests a rebind.
 * executeBindings snapshots and clears the flags, then writes the item's icon, texts and container
 * visibility into the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callLog.ui.CallLogItem;

import com.kloudtalk.app.R;

public class TransactionDetailBinding extends CallLogDetailIndividualKloudTalkBinding {

    /**
     * Only the delete view, slot 8, is located by id; mapBindings fills the other slots itself.
     */
    public static final SparseIntArray sViewIdToIndex;
    /**
     * These five are assigned in this class's constructor rather than the superclass, from slots 1
     * and 4 to 7.
     */
    public final TextView amountText;
    public final LinearLayout containerLayout;
    public final TextView labelText;
    public final TextView statusText;
    public final TextView timeText;
    // Bit 0: transaction changed, bit 1: everything invalidated
    public long mDirtyFlags = -1L;

    static {
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(R.id.delete, 8);
    }

    public TransactionDetailBinding(DataBindingComponent data, View view) {
        this(
                data,
                view,
                ViewDataBinding.mapBindings(data, view, 9, null, sViewIdToIndex));
    }

    // Receives the views found by mapBindings, indexed as in sViewIdToIndex
    private TransactionDetailBinding(DataBindingComponent data, View view, Object[] bindings) {
        // The superclass gets the root (slot 0), icon (3), title (2) and delete image (8).
        super(
                data,
                view,
                0,
                (LinearLayout) bindings[0],
                (ImageView) bindings[3],
                (TextView) bindings[2],
                (ImageView) bindings[8]);

        this.rootLayout.setTag(null);

        this.iconImage.setTag(null);

        this.titleText.setTag(null);

        // Final fields of this class can only be assigned after super returns; each is cast from
        // its slot and its plain tag reset.
        this.containerLayout = (LinearLayout) bindings[1];
        this.containerLayout.setTag(null);

        this.labelText = (TextView) bindings[4];
        this.labelText.setTag(null);

        this.amountText = (TextView) bindings[5];
        this.amountText.setTag(null);

        this.timeText = (TextView) bindings[6];
        this.timeText.setTag(null);

        this.statusText = (TextView) bindings[7];
        this.statusText.setTag(null);

        // The binding is attached only after every field is set, so a lookup from the view finds a
        // fully built object.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and reset happen under one lock, so a concurrent setTransaction
            // re-marks the binding for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once so all views in this pass come from the same item.
        CallLogItem callLogItem = this.transaction;
        String title = null;
        String amount = null;
        String status = null;
        String time = null;
        String label = null;
        int iconRes = 0;
        int containerVisibility = 0;
        // Mask 3 keeps bits 0 and 1: for example 0x1 & 3 gives 1 and 0x2 & 3 gives 2, and both
        // rebind every view.
        long dirtyBits = dirtyFlags & 3;

        // A null item leaves the defaults: null texts, icon resource 0 and container visibility 0,
        // which is View.VISIBLE.
        if (dirtyBits != 0L && callLogItem != null) {
            title = callLogItem.title;
            iconRes = callLogItem.iconRes;
            amount = callLogItem.amount;
            containerVisibility = callLogItem.detailVisibility;
            time = callLogItem.time;
            status = callLogItem.status;
            label = callLogItem.label;
        }

        if (dirtyBits != 0L) {
            this.iconImage.setImageResource(iconRes);
            TextViewBindingAdapter.setText(this.titleText, title);

            // detailVisibility drives containerLayout only; the other texts are set whatever its
            // value.
            this.containerLayout.setVisibility(containerVisibility);
            TextViewBindingAdapter.setText(this.labelText, label);
            TextViewBindingAdapter.setText(this.amountText, amount);

            TextViewBindingAdapter.setText(this.timeText, time);
            TextViewBindingAdapter.setText(this.statusText, status);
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
            // Bit 1 alone; any nonzero flag counts as pending, and the mask in executeBindings
            // accepts it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setTransaction(CallLogItem transaction) {
        // Stored before the flag is raised, so the scheduled pass reads the new item.
        this.transaction = transaction;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified after the flag is set, and the rebind then applies the change on
        // the next pass.
        notifyPropertyChanged(7);
        requestRebind();
    }
}
