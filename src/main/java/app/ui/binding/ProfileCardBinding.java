package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.actions.ChatListItem;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

/**
 * Binds a ChatListItem to the card views. dirtyFlags records which rebinds are pending: bit 0 is
 * set by setPlan and bit 1 by invalidateAll. executeBindings reads the flags and then clears them.
 */
public class ProfileCardBinding extends ServiceCardBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 so every bit is set. The first pass therefore binds even if invalidateAll has
     * not run yet.
     */
    public long dirtyFlags = -1L;

    public ProfileCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    private ProfileCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match a slot filled by mapBindings. Slot 0 is the root and slot 8 comes
        // from viewIdMap. The cast order must follow the parent constructor's parameter order.
        super(bindingComponent, root, 0, (CardView) bindings[4], (ImageView) bindings[7],
                (RoundedImageView) bindings[8], (ImageView) bindings[6], (ConstraintLayout) bindings[0],
                (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[5]);

        // Clears the tag of each view this class binds once the slot lookup has used it.
        cardRoot.setTag(null);
        iconImage.setTag(null);
        badgeImage.setTag(null);
        contentLayout.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        priceText.setTag(null);
        footerText.setTag(null);

        // Stores this binding on the root view under the data binding id.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        // R.id.ivProfileImage is the only view located by id, and it fills slot 8.
        viewIdMap.put(R.id.ivProfileImage, 8);
    }

    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        // 9 slots, one more than the highest index used (8).
        return ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Read and clear happen under one lock. A setPlan that lands during a pass sets a fresh
        // bit and schedules another pass, so its change is never lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ChatListItem data = plan;
        int cardVisibility = 0;
        String title = null;
        String subtitle = null;
        String price = null;
        String footer = null;
        int footerVisibility = 0;
        int iconVisibility = 0;
        int iconResource = 0;
        int badgeVisibility = 0;

        // Bit 0 marks a new bound item, bit 1 a full invalidation.
        long bindingFlags = dirtyFlags & 3L;
        // If plan is null, the defaults stay: null strings, resource 0, and visibility 0, which is
        // View.VISIBLE.
        if (bindingFlags != 0 && data != null) {
            cardVisibility = data.appUserVisibility;
            iconVisibility = data.lastMessageStatusVisibility;
            iconResource = data.lastMessageStatus;
            title = data.name;
            footer = data.unseenMessageCount;
            subtitle = data.lastMessage;
            footerVisibility = data.counterVisibility;
            badgeVisibility = data.secretChatIconVisibility;
            price = data.date;
        }

        // Every view is written whenever either bit is set. There is no per-field skipping.
        if (bindingFlags != 0) {
            cardRoot.setVisibility(cardVisibility);
            iconImage.setVisibility(iconVisibility);
            iconImage.setImageResource(iconResource);
            badgeImage.setVisibility(badgeVisibility);
            TextViewBindingAdapter.setText(titleText, subtitle);
            TextViewBindingAdapter.setText(subtitleText, title);
            TextViewBindingAdapter.setText(priceText, price);
            TextViewBindingAdapter.setText(footerText, footer);
            footerText.setVisibility(footerVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites rather than ORs. A pending bit 0 is dropped, but bit 1
            // alone still causes the full rebind.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setPlan(ChatListItem data) {
        // The field is written outside the lock. Only the flag update is synchronized.
        this.plan = data;
        synchronized (this) {
            // OR keeps a full invalidation that is already pending.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
