/*
 * Binds one call-log row. The constructor maps twelve views, builds six PositionClickListener
 * instances and calls invalidateAll(). executeBindings() takes the dirty bits under the object's
 * lock, copies the current CallLogItem's fields into views when bit 0x1 or 0x4 is set, and
 * attaches the click listeners only when 0x4 is set. Clicks return through onItemClick, which
 * reads the current item and listener and calls one CallLogAdapter.CallLogActions method per view;
 * setItem() and setListener() each OR in their own bit and request a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.calllog.ui.CallListCallback;
import app.calllog.ui.CallLogAdapter;
import app.calllog.ui.CallLogItem;
import app.ui.listeners.PositionClickListener;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public class CallLogListSingleItemVertexBindingImpl extends CallLogListSingleItemVertexBinding implements PositionClickListener.ItemClickCallback {

    // views
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final ImageView leftIcon;
    public final TextView subtitleText;
    public final TextView detailText;
    public final ImageView thumbnailImage;
    public final TextView sizeText;
    public final TextView dateText;
    public final ImageView deleteIcon;
    public final ImageView shareIcon;

    // values
    public long dirtyFlags = -1;

    // click feedback
    public final View.OnClickListener onLeftIconClick;
    public final View.OnClickListener onSubtitleClick;
    public final View.OnClickListener onDeleteClick;
    public final View.OnClickListener onShareClick;
    public final View.OnClickListener onRootClick;
    public final View.OnClickListener onDetailClick;

    public CallLogListSingleItemVertexBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No view-ID table is passed, so every slot from 0 to 11 must come from the layout's
        // binding tags; all twelve are cast in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, null));
    }

    private CallLogListSingleItemVertexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 becomes the inherited icon and slot 2 the avatar; the other ten slots go to this
        // class's own fields.
        super(bindingComponent, root, 0,
                (ImageView) bindings[4],
                (RoundedImageView) bindings[2]);

        icon.setTag(null);
        avatar.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleText = (TextView) bindings[1];
        titleText.setTag(null);
        leftIcon = (ImageView) bindings[10];
        leftIcon.setTag(null);
        subtitleText = (TextView) bindings[11];
        subtitleText.setTag(null);
        detailText = (TextView) bindings[3];
        detailText.setTag(null);
        thumbnailImage = (ImageView) bindings[5];
        thumbnailImage.setTag(null);
        sizeText = (TextView) bindings[6];
        sizeText.setTag(null);
        dateText = (TextView) bindings[7];
        dateText.setTag(null);
        deleteIcon = (ImageView) bindings[8];
        deleteIcon.setTag(null);
        shareIcon = (ImageView) bindings[9];
        shareIcon.setTag(null);

        // Stores this binding on the root under the library's dataBinding id, where
        // DataBindingUtil looks it up from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // The second argument is the id onItemClick switches on: 1 root, 2 avatar, 3 delete icon,
        // 4 share icon, 5 left icon, 6 subtitle, following the setOnClickListener calls in
        // executeBindings().
        onLeftIconClick = new PositionClickListener(this, 5);
        onSubtitleClick = new PositionClickListener(this, 6);
        onDeleteClick = new PositionClickListener(this, 3);
        onShareClick = new PositionClickListener(this, 4);
        onRootClick = new PositionClickListener(this, 1);
        onDetailClick = new PositionClickListener(this, 2);
        // Runs last so all view fields exist; its 0x4 bit makes the first executeBindings() both
        // fill the views and attach these listeners.
        invalidateAll();
    }

    /**
     * Each branch copies item and listener into locals so the null checks and the call see the
     * same references even if a setter runs meanwhile. The listener must implement
     * CallLogAdapter.CallLogActions, or the cast throws ClassCastException at click time; with no
     * listener the click does nothing.
     */
    @Override
    public final void onItemClick(int i, View v) {
        switch (i) {
            // Id 5, the left icon: sends item.number to shareNumber.
            case 5: {
                CallLogItem item = this.item;
                CallListCallback listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener && item != null) {
                    String number = item.number;
                    ((CallLogAdapter.CallLogActions) listener).shareNumber(number);
                }
                break;
            }
            // Id 6, the subtitle text: sends item.number to openUserDetails.
            case 6: {
                CallLogItem item = this.item;
                CallListCallback listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener && item != null) {
                    String number = item.number;
                    ((CallLogAdapter.CallLogActions) listener).openUserDetails(number);
                }
                break;
            }

            // Id 3, the delete icon: sends item.number to removeNumber.
            case 3: {
                CallLogItem item = this.item;
                CallListCallback listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener && item != null) {
                    String number = item.number;
                    ((CallLogAdapter.CallLogActions) listener).removeNumber(number);
                }
                break;
            }

            // Id 4, the share icon: sends item.number to dial.
            case 4: {
                CallLogItem item = this.item;
                CallListCallback listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener && item != null) {
                    String number = item.number;
                    ((CallLogAdapter.CallLogActions) listener).dial(number);
                }
                break;
            }

            // Id 2, the avatar: sends item.number to openCallDetail.
            case 2: {
                CallLogItem item = this.item;
                CallListCallback listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener && item != null) {
                    String number = item.number;
                    ((CallLogAdapter.CallLogActions) listener).openCallDetail(number);
                }
                break;
            }

            // Id 1, the whole row: only the listener is checked and the item itself goes to
            // deleteCall, so a click before setItem passes null.
            case 1: {
                CallLogItem item = this.item;
                CallListCallback listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener) {
                    ((CallLogAdapter.CallLogActions) listener).deleteCall(item);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reads and zeroes the bits under the lock the setters use, so a bit set after this point
        // starts a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final CallLogItem item = this.item;
        int dd_detailsVisibility;
        String title;
        int remove_rec_jv_detailsVisibility;
        int dd_nameVisibility;
        int number_showFreeVisibility;
        int labelVisibility;
        String letter;
        String timeLabel;
        int icon_visibility;
        String label;
        int imageResourceId;

        // 0x5 covers bit 0x1 from setItem and bit 0x4 from invalidateAll. Example: after setItem
        // alone the word is 0x1; 0x1 & 0x5 is nonzero so the views refresh, while 0x1 & 0x4 is
        // zero so the listeners stay as they are. After setListener alone, 0x2 matches neither
        // mask and no view changes.
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                // getters
                dd_detailsVisibility = item.dd_detailsVisibility;
                timeLabel = item.timeLabel;
                title = item.title;
                dd_nameVisibility = item.dd_nameVisibility;
                remove_rec_jv_detailsVisibility = item.remove_rec_jv_detailsVisibility;
                number_showFreeVisibility = item.number_showFreeVisibility;
                labelVisibility = item.labelVisibility;
                icon_visibility = item.icon_visibility;
                label = item.label;
                letter = item.letter;
                imageResourceId = item.avatar;
            } else {
                icon_visibility = 0;
                label = null;
                labelVisibility = 0;
                dd_detailsVisibility = 0;
                title = null;
                dd_nameVisibility = 0;
                remove_rec_jv_detailsVisibility = 0;
                number_showFreeVisibility = 0;
                imageResourceId = 0;
                timeLabel = null;
                letter = null;
            }

            if ((dirtyFlags & 0x5L) != 0) {
                // Each view takes one item field as it stands; nothing is formatted here, so
                // CallLogItem must already hold display-ready strings, resource ids and View
                // visibility constants.
                icon.setImageResource(icon_visibility);
                thumbnailImage.setImageResource(imageResourceId);

                TextViewBindingAdapter.setText(titleText, title);
                TextViewBindingAdapter.setText(sizeText, letter);
                titleText.setVisibility(dd_detailsVisibility);
                TextViewBindingAdapter.setText(detailText, timeLabel);
                subtitleText.setVisibility(labelVisibility);
                leftIcon.setVisibility(dd_nameVisibility);
                TextViewBindingAdapter.setText(dateText, label);
                deleteIcon.setVisibility(remove_rec_jv_detailsVisibility);
                shareIcon.setVisibility(number_showFreeVisibility);
            }
        }
        // The click listeners are final and do not depend on item, so they are attached only when
        // invalidateAll() sets 0x4.
        if ((dirtyFlags & 0x4L) != 0) {
            // Setup click feedback listeners
            rootLayout.setOnClickListener(onRootClick);
            avatar.setOnClickListener(onDetailClick);
            leftIcon.setOnClickListener(onLeftIconClick);
            subtitleText.setOnClickListener(onSubtitleClick);
            deleteIcon.setOnClickListener(onDeleteClick);
            shareIcon.setOnClickListener(onShareClick);
        }
    }

    /**
     * True from any setter or invalidateAll() until the executeBindings() that zeroes the word.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, which drops pending 0x1 and 0x2 bits. 0x4 alone still
            // passes both masks in executeBindings(), so item and listeners are reapplied.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setItem(CallLogItem item) {
        // The field is written before bit 0x1 is set, so the executeBindings() that consumes the bit sees the
        // new item.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies registered property-change callbacks with id 1; setListener uses id 2.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setListener(CallListCallback listener) {
        // Bit 0x2 changes no view in executeBindings(). The new listener takes effect at the next click, when
        // onItemClick reads it.
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}
