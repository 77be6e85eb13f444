/*
 * Binds one call log row by copying text, image resources and visibility values from a CallLogItem
 * into its views, and sends clicks on four views to a callback set separately. Setters store a
 * value, set a bit in dirtyFlags and request a rebind. executeBindings later takes and clears the
 * bits under the instance lock and refreshes only what those bits cover. onItemClick reads the
 * current item and callback when the click happens, not values captured at bind time.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Implements ItemClickCallback and hands itself to each PositionClickListener it creates, along
 * with the id that onItemClick switches on.
 */
public class CallLogListSingleItemAlaapBindingImpl extends CallLogListSingleItemAlaapBinding implements app.ui.listeners.PositionClickListener.ItemClickCallback {

    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView numberText;
    @NonNull
    public final android.widget.ImageView avatarImage2;
    @NonNull
    public final android.widget.ImageView statusIcon;
    @NonNull
    public final android.widget.TextView durationText;
    @NonNull
    public final android.widget.ImageView addContactIcon;
    @NonNull
    public final android.widget.ImageView menuIcon;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener menuClickListener;
    /**
     * Nullable only in type: the constructor assigns all four listeners before invalidateAll, so
     * they exist by the first executeBindings.
     */
    @Nullable
    public final android.view.View.OnClickListener chatClickListener;
    @Nullable
    public final android.view.View.OnClickListener addClickListener;
    @Nullable
    public final android.view.View.OnClickListener itemClickListener;

    /**
     * mapBindings walks the tree under root into a ten-slot array; with no id map, views are
     * located by their binding tags alone.
     */
    public CallLogListSingleItemAlaapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, null));
    }

    /**
     * Slots 3 and 2 go to the superclass constructor, which owns avatarImage and avatarRounded,
     * and the other eight slots fill this class's fields. Each mapped view then has its tag
     * cleared.
     */
    private CallLogListSingleItemAlaapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (com.elvalio.itelmobiledialer.customview.RoundedImageView) bindings[2]
                );
        this.avatarImage.setTag(null);
        this.avatarRounded.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.numberText = (android.widget.TextView) bindings[4];
        this.numberText.setTag(null);
        this.avatarImage2 = (android.widget.ImageView) bindings[5];
        this.avatarImage2.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[6];
        this.statusIcon.setTag(null);
        this.durationText = (android.widget.TextView) bindings[7];
        this.durationText.setTag(null);
        this.addContactIcon = (android.widget.ImageView) bindings[8];
        this.addContactIcon.setTag(null);
        this.menuIcon = (android.widget.ImageView) bindings[9];
        this.menuIcon.setTag(null);
        // Stores this binding on the root under the data binding id, which is how the library
        // finds the binding for an already inflated view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.menuClickListener = new app.ui.listeners.PositionClickListener(this, 4);
        // Ids 4, 2, 3 and 1 pair the menu, chat, add and item listeners with the cases in
        // onItemClick; changing an id without changing the switch sends the click to a different
        // action.
        this.chatClickListener = new app.ui.listeners.PositionClickListener(this, 2);
        this.addClickListener = new app.ui.listeners.PositionClickListener(this, 3);
        this.itemClickListener = new app.ui.listeners.PositionClickListener(this, 1);
        // Sets the full-rebind bit, so the first pass both fills the views and attaches the click
        // listeners.
        invalidateAll();
    }

    /**
     * A null item is accepted: the next executeBindings then writes null text, resource 0 and
     * visibility 0 into the views.
     */
    @Override
    public void setUserData(@Nullable app.calllog.ui.CallLogItem UserData) {
        this.userData = UserData;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, then schedules executeBindings instead of touching
        // views now.
        notifyPropertyChanged(1);
        requestRebind();
    }
    /**
     * Bit 0x2 changes no view, because executeBindings tests only 0x5 and 0x4, so after
     * setStatusData alone the pending bits are just cleared. The callback must also be a
     * CallLogAdapter.CallLogActions, since each click case casts it to that type.
     */
    @Override
    public void setStatusData(@Nullable app.calllog.ui.CallListCallback StatusData) {
        this.statusData = StatusData;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    /**
     * Replaces the flags rather than ORing them: 0x4 means a full rebind, and the 0x5 mask also
     * matches it, so item fields are reread as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the all-ones start value before the constructor calls
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        // Reading and clearing in one locked step means a setter that runs during binding sets a
        // fresh bit for another pass instead of being lost.
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        app.calllog.ui.CallLogItem userData = this.userData;
        String name = null;
        int avatarIconRes = 0;
        String durationLabel = null;
        String numberLabel = null;
        int nameVisibility = 0;
        int addContactVisibility = 0;
        int menuVisibility = 0;
        int secondaryAvatarVisibility = 0;
        int statusIconRes = 0;
        int avatarVisibility = 0;
        // Example: after the constructor flags is 0x4, and 0x4 & 0x5 = 0x4, so the item is read;
        // flags 0x2 gives 0, and this block is skipped.
        if ((flags & 0x5L) != 0 && userData != null) {
            durationLabel = userData.durationLabel;
            name = userData.name;
            numberLabel = userData.numberLabel;
            nameVisibility = userData.nameVisibility;
            addContactVisibility = userData.addContactVisibility;
            menuVisibility = userData.menuVisibility;
            secondaryAvatarVisibility = userData.secondaryAvatarVisibility;
            statusIconRes = userData.statusIconRes;
            avatarVisibility = userData.avatarVisibility;
            avatarIconRes = userData.avatarIconRes;
        }
        // Runs even for a null item, so clearing the item resets texts to null and visibilities to
        // 0, the value of View.VISIBLE.
        if ((flags & 0x5L) != 0) {
            this.avatarImage.setImageResource(avatarIconRes);
            this.avatarImage.setVisibility(avatarVisibility);
            TextViewBindingAdapter.setText(this.nameText, name);
            this.nameText.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(this.numberText, numberLabel);
            this.avatarImage2.setVisibility(secondaryAvatarVisibility);
            this.statusIcon.setImageResource(statusIconRes);
            TextViewBindingAdapter.setText(this.durationText, durationLabel);
            this.addContactIcon.setVisibility(addContactVisibility);
            this.menuIcon.setVisibility(menuVisibility);
        }
        // click listeners are attached only on a full rebind
        if ((flags & 0x4L) != 0) {
            // The listeners are fixed objects that read the current fields at click time, so
            // attaching them once is enough whichever item is bound later.
            this.avatarRounded.setOnClickListener(this.chatClickListener);
            this.rootLayout.setOnClickListener(this.itemClickListener);
            this.addContactIcon.setOnClickListener(this.addClickListener);
            this.menuIcon.setOnClickListener(this.menuClickListener);
        }
    }
    /**
     * Dispatches on the listener's id; an id not listed falls through the switch and does nothing.
     */
    @Override
    public final void onItemClick(int __internalSetterId, android.view.View view) {
        switch (__internalSetterId) {
            // Menu icon: shares the item's number when both callback and item are set.
            case 4: {
                // localize variables for thread safety
                // userData
                app.calllog.ui.CallLogItem userData = this.userData;
                // statusData != null
                boolean statusDataJavaLangObjectNull = false;
                // userData != null
                boolean userDataJavaLangObjectNull = false;
                // statusData
                app.calllog.ui.CallListCallback statusData = this.statusData;

                statusDataJavaLangObjectNull = (statusData) != (null);
                userDataJavaLangObjectNull = (userData) != (null);
                if (statusDataJavaLangObjectNull && userDataJavaLangObjectNull) {
                    ((app.calllog.ui.CallLogAdapter.CallLogActions) (statusData)).shareNumber(userData.number);
                }
                break;
            }
            // Rounded avatar: opens the call detail for the item's number under the same two
            // checks.
            case 2: {
                // localize variables for thread safety
                // userData
                app.calllog.ui.CallLogItem userData = this.userData;
                // statusData != null
                boolean statusDataJavaLangObjectNull = false;
                // userData != null
                boolean userDataJavaLangObjectNull = false;
                // statusData
                app.calllog.ui.CallListCallback statusData = this.statusData;

                statusDataJavaLangObjectNull = (statusData) != (null);
                userDataJavaLangObjectNull = (userData) != (null);
                if (statusDataJavaLangObjectNull && userDataJavaLangObjectNull) {
                    ((app.calllog.ui.CallLogAdapter.CallLogActions) (statusData)).openCallDetail(userData.number);
                }
                break;
            }
            // Whole row: passes the item itself to deleteCall whenever a callback is set.
            case 1: {
                // localize variables for thread safety
                // userData
                app.calllog.ui.CallLogItem userData = this.userData;
                // statusData != null
                boolean statusDataJavaLangObjectNull = false;
                // statusData
                app.calllog.ui.CallListCallback statusData = this.statusData;

                statusDataJavaLangObjectNull = (statusData) != (null);
                if (statusDataJavaLangObjectNull) {
                    ((app.calllog.ui.CallLogAdapter.CallLogActions) (statusData)).deleteCall(userData);
                }
                break;
            }
            // Add-contact icon: dials the item's number when both callback and item are set.
            case 3: {
                // localize variables for thread safety
                // userData
                app.calllog.ui.CallLogItem userData = this.userData;
                // statusData != null
                boolean statusDataJavaLangObjectNull = false;
                // userData != null
                boolean userDataJavaLangObjectNull = false;
                // statusData
                app.calllog.ui.CallListCallback statusData = this.statusData;

                statusDataJavaLangObjectNull = (statusData) != (null);
                userDataJavaLangObjectNull = (userData) != (null);
                if (statusDataJavaLangObjectNull && userDataJavaLangObjectNull) {
                    ((app.calllog.ui.CallLogAdapter.CallLogActions) (statusData)).dial(userData.number);
                }
                break;
            }
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userData
        flag 1 (0x2L): statusData
        flag 2 (0x4L): null
    flag mapping end*/
}
