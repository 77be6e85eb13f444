/*
 * Binds one row of number actions: it shows a NumberEntry's number, sets button visibilities from
 * the entry, and routes six button clicks through PositionClickListener to onItemClick with
 * positions 1 to 6. In dirtyFlags, bit 1 marks a new item, bit 2 a new call state and bit 4 a full
 * refresh; executeBindings reads and clears them under the lock, then updates views outside it.
 * Clicks read item and callState at click time, and every case does nothing unless both are set.
 */
package app.ui.binding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.contact.details.CallActionContext;
import app.contact.details.ContactViewCallback;
import app.contact.details.NumberEntry;
import app.dialer.ui.AppUtils;
import app.chat.FileOpener;
import app.ui.listeners.PositionClickListener;
import app.ui.listeners.PositionClickListener.ItemClickCallback;

import java.util.Objects;

public class ItemActionBinding extends ItemActionBaseBinding
        implements ItemClickCallback {

    // listeners
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    public final View.OnClickListener thirdClickListener;
    public final View.OnClickListener fourthClickListener;
    public final View.OnClickListener fifthClickListener;
    public final View.OnClickListener sixthClickListener;

    // views
    public final LinearLayout rootLayout;
    public final LinearLayout secondLayout;

    // values
    public long dirtyFlags = -1;

    public ItemActionBinding(DataBindingComponent bindingComponent, View root) {
        // Passing null as the id map means all nine slots are found through the binding tags in
        // the layout, not by view id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    // receives the views found by mapBindings
    private ItemActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
            0, ((ImageView) bindings[2]),
            ((ImageView) bindings[4]),
            ((ImageView) bindings[5]),
            ((ImageView) bindings[6]),
            ((ImageView) bindings[8]),
            ((ImageView) bindings[3]),
            ((TextView) bindings[1])
        );

        // Clears the tags mapBindings used to locate each view.
        this.firstButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.fifthButton.setTag(null);
        this.sixthButton.setTag(null);
        this.secondButton.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondLayout = (LinearLayout) bindings[7];
        this.secondLayout.setTag(null);
        this.nameText.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // The listeners are built before invalidateAll, so the first executeBindings, which runs
        // with bit 4 set, attaches non-null listeners; each carries the position onItemClick later
        // switches on.
        fifthClickListener = new PositionClickListener(this, 5);
        sixthClickListener = new PositionClickListener(this, 6);
        fourthClickListener = new PositionClickListener(this, 4);
        secondClickListener = new PositionClickListener(this, 2);
        thirdClickListener = new PositionClickListener(this, 3);
        firstClickListener = new PositionClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 4, which covers both the listener setup and the item-driven views,
            // because the item test masks with 5, that is bits 1 and 4.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a setter that runs during the view
            // updates marks a fresh rebind instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NumberEntry item = this.item;

        // Defaults apply when item is null: 0 equals View.VISIBLE, so with no item the first and
        // third buttons and the second layout become visible and the name text is set to null.
        int rank = 0;
        int label = 0;
        int ringer = 0;
        String name = null;

        // Example: after setItem the flags hold 1, and 1 & 5 is nonzero, so the entry's label,
        // rank, number and visibility fields are read; after invalidateAll alone they hold 4,
        // which also passes.
        if ((dirty & 5L) != 0 && item != null) {
            label = item.label;
            rank = item.rank;
            name = item.number;
            ringer = item.visibility;
        }
        // Listeners are attached only on a full refresh, because they never change after
        // construction.
        if ((dirty & 4L) != 0) {
            //region Callbacks and Clicks
            this.firstButton.setOnClickListener(firstClickListener);
            this.thirdButton.setOnClickListener(thirdClickListener);
            this.fourthButton.setOnClickListener(fourthClickListener);
            this.fifthButton.setOnClickListener(fifthClickListener);
            this.sixthButton.setOnClickListener(sixthClickListener);
            this.secondButton.setOnClickListener(secondClickListener);
            //endregion
        }
        if ((dirty & 5L) != 0) {
            // The entry's int fields go straight to setVisibility, so they must hold View
            // visibility constants; the fifth button is forced visible and the fourth and sixth
            // are left as the layout sets them.
            this.firstButton.setVisibility(label);
            this.thirdButton.setVisibility(rank);
            this.fifthButton.setVisibility(View.VISIBLE);
            this.secondLayout.setVisibility(ringer);
            TextViewBindingAdapter.setText(this.nameText, name);
        }
    }

    @Override
    public void setCallState(ContactViewCallback callState) {
        this.callState = callState;
        synchronized (this) {
            // Bit 2 is not tested in executeBindings, so a new call state changes no views; it
            // matters only when onItemClick reads callState.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setItem(NumberEntry number) {
        this.item = number;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    //region ItemClickCallback
    @Override
    public final void onItemClick(int position, View v) {
        // callState is cast to CallActionContext to reach the owner's activity, so any other
        // ContactViewCallback implementation would throw ClassCastException here.
        switch (position) {
            case 1:
                final NumberEntry item1 = this.item;
                final ContactViewCallback state1 = this.callState;
                if (state1 != null && item1 != null) {
                    final String name2 = item1.number;
                    AppIconNotification.callNumber((Activity)(((CallActionContext)state1).outer.owner.activity), name2);
                    return;
                }
                return;
            case 2:
                final NumberEntry item2 = this.item;
                final ContactViewCallback state2 = this.callState;
                if (state2 != null && item2 != null) {
                    final String name2 = item2.number;
                    AppIconNotification.sendMessage((Activity)(((CallActionContext)state2).outer.owner.activity), name2);
                    return;
                }
                return;
            case 3:
                final NumberEntry item3 = this.item;
                final ContactViewCallback state3 = this.callState;
                if (state3 != null && item3 != null) {
                    final String name2 = item3.number;
                    // Positions 3 and 6 both pass the number through AppUtils.normalizeNumber to
                    // FileOpener.open and differ only in the fifth flag, false here and true for
                    // position 6.
                    FileOpener.open(((CallActionContext)state3).outer.owner.activity, AppUtils.normalizeNumber(name2), false, false, false, false);
                    return;
                }
                return;
            case 4:
                final NumberEntry item4 = this.item;
                final ContactViewCallback state4 = this.callState;
                if (state4 != null && item4 != null) {
                    final String name2 = item4.number;
                    Objects.requireNonNull((CallActionContext) state4);
                    AppLogger.log("WIP");
                    return;
                }
                return;
            case 5:
                final NumberEntry item5 = this.item;
                final ContactViewCallback state5 = this.callState;
                if (state5 != null && item5 != null) {
                    final String name2 = item5.number;
                    AppIconNotification.shareContact((Activity)(((CallActionContext)state5).outer.owner.activity), name2);
                    return;
                }
                return;
            case 6:
                final NumberEntry item6 = this.item;
                final ContactViewCallback state6 = this.callState;
                if (state6 != null && item6 != null) {
                    final String name2 = item6.number;
                    FileOpener.open(((CallActionContext)state6).outer.owner.activity, AppUtils.normalizeNumber(name2), false, false, true, false);
                }
        }
    }
    //endregion
}
