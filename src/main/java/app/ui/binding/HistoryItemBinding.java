/*
 * Binding for a layout whose fourteen id-mapped views (images, texts, layouts and a nested
 * RecyclerView) are all handed to the superclass, with only the LinearLayout root stored here. No
 * variable is bound, so a rebind just clears its single flag.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kloudtalk.app.R;

public class HistoryItemBinding extends ChannelListBinding  {

    /**
     * Ids fill slots 1 to 14 and slot 0 is the root, so mapBindings needs 15 slots; a new view
     * needs its own id, the next slot and a larger count.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_presence_state, 1);
        sViewsWithIds.put(R.id.ivProfileImage, 2);
        sViewsWithIds.put(R.id.ivAddContact, 3);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.tvNumber, 5);
        sViewsWithIds.put(R.id.subscriber_item_layout, 6);
        sViewsWithIds.put(R.id.ivShowBoxItemOptionMenu, 7);
        sViewsWithIds.put(R.id.boxItemsOptionMenu, 8);
        sViewsWithIds.put(R.id.non_subscriber_item_layout, 9);
        sViewsWithIds.put(R.id.tvNumberOut, 10);
        sViewsWithIds.put(R.id.tvRate, 11);
        sViewsWithIds.put(R.id.ivFav, 12);
        sViewsWithIds.put(R.id.showLogStatus, 13);
        sViewsWithIds.put(R.id.historyList, 14);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout3;

    public HistoryItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private HistoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go up in superclass parameter order, not slot order: slot 8 first, then slot 14,
        // the RecyclerView. Slots 3 and 2 are cast to RoundedImageView, so those ids must be that
        // view type in the layout.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (com.elvalio.itelmobiledialer.customview.RoundedImageView) bindings[3]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[1]
                , (com.elvalio.itelmobiledialer.customview.RoundedImageView) bindings[2]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                );
        // Slot 0 is the root; its tag is cleared, and the binding is stored on it so the library
        // can find the binding again.
        this.rootLayout3 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout3.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Sets the only flag; executeBindings clears it without touching any view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
