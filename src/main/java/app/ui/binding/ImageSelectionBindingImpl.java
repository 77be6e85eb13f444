/*
 * Binds one call-log row to a CallLogItem and turns taps on the row and its action icons into
 * calls on the row's handler. Three flag bits drive the work: setItem sets 0x1, setHandler sets
 * 0x2 and invalidateAll sets 0x4, and each call schedules executeBindings through requestRebind.
 * executeBindings copies the item's text, icons and visibilities onto the views when 0x1 or 0x4 is
 * set. It attaches the seven click listeners only when 0x4 is set. A tap goes from a
 * PositionClickListener to onItemClick, which picks the action by position.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.calllog.ui.CallListCallback;
import app.calllog.ui.CallLogAdapter;
import app.calllog.ui.CallLogItem;
import app.ui.listeners.PositionClickListener;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public class ImageSelectionBindingImpl extends ImageSelectionBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Seven click listeners, one per tappable view. They are built once in the constructor and
     * never replaced, so a later full pass reattaches the same objects.
     */
    public final android.view.View.OnClickListener mCallback57;
    public final android.view.View.OnClickListener mCallback61;
    public final android.view.View.OnClickListener mCallback58;
    public final android.view.View.OnClickListener mCallback62;
    public final View.OnClickListener mCallback59;
    public final View.OnClickListener mCallback63;
    public final android.view.View.OnClickListener mCallback60;
    /**
     * invalidateAll overwrites this with 0x4 at the end of the constructor.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout mboundView0;
    public final TextView mboundView1;
    public final ImageView mboundView10;
    public final ImageView mboundView11;
    public final ImageView mboundView12;
    public final ImageView mboundView13;
    public final TextView mboundView14;
    public final View mboundView2;
    public final TextView mboundView4;
    public final TextView mboundView5;
    public final ImageView mboundView7;
    public final TextView mboundView8;
    public final TextView mboundView9;

    public ImageSelectionBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id map, mapBindings fills all 15 slots (0 to 14) without an id lookup, and the
        // casts below fix each slot's view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, null));
    }

    // Receives the views already looked up by mapBindings
    private ImageSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[6],
                (RoundedImageView) bindings[3]);
        // Each mapped view's plain tag is cleared. The binding is stored on the root under the
        // separate dataBinding key, so the two tags do not clash.
        this.image.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.roundedImage.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback59 = new PositionClickListener(this, 3);
        // Each listener gets this binding as its callback and the position that onItemClick
        // switches on. Creation order does not matter, since each listener is stored in its own
        // final field.
        mCallback60 = new PositionClickListener(this, 4);
        mCallback57 = new PositionClickListener(this, 1);
        mCallback58 = new PositionClickListener(this, 2);
        mCallback62 = new PositionClickListener(this, 6);
        mCallback63 = new PositionClickListener(this, 7);
        mCallback61 = new PositionClickListener(this, 5);
        // Sets the flags to 0x4 only. Because 0x4 passes both tests in executeBindings, the first
        // pass binds the row data and also attaches the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The 0x2 bit from setHandler also makes this true, even though that bit alone changes
            // no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any pending 0x1 or 0x2, which is harmless because 0x4 passes both
            // masks in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public void onItemClick(int position, final View clickedView) {
        // Callback_1 is deleteClicked
        // Positions: 1 row root, delete. 2 rounded image, call detail. 3 mboundView10, dial. 4
        // mboundView11, chat. 5 mboundView12, message. 6 mboundView13, share. 7 mboundView14, user
        // details. item and handler are read at click time, so listeners attached once always act
        // on the current values.
        switch (position) {
            // Only handler is checked here, so deleteCall receives the item as it is, null
            // included. Every other case also requires a non-null item before reading its number.
            case 1: {
                final CallLogItem var = item;
                final CallListCallback varHandler = handler;

                // handler must be a CallLogAdapter.CallLogActions in every case, or the cast throws
                // ClassCastException.
                if ((varHandler) != (null)) {
                    ((CallLogAdapter.CallLogActions) varHandler).deleteCall(var);
                }
            }
            break;
            // Cases 2 to 7 share one shape: handler and item must both be non-null, and then
            // item.number goes to the chosen action. If either is null, the tap does nothing.
            case 2: {
                final CallLogItem var = item;
                final CallListCallback varHandler = handler;
                final boolean varItemJavaLangObjectNull = (var) == (null);

                if ((varHandler) != (null)) {
                    if (!(varItemJavaLangObjectNull)) {
                        final String varNumber = var.number;
                        ((CallLogAdapter.CallLogActions) varHandler).openCallDetail(varNumber);
                    }
                }
            }
            break;
            case 3: {
                final CallLogItem var = item;
                final CallListCallback varHandler = handler;
                final boolean varItemJavaLangObjectNull = (var) == (null);

                if ((varHandler) != (null)) {
                    if (!(varItemJavaLangObjectNull)) {
                        final String varNumber = var.number;
                        ((CallLogAdapter.CallLogActions) varHandler).dial(varNumber);
                    }
                }
            }
            break;
            case 4: {
                final CallLogItem var = item;
                final CallListCallback varHandler = handler;
                final boolean varItemJavaLangObjectNull = (var) == (null);

                if ((varHandler) != (null)) {
                    if (!(varItemJavaLangObjectNull)) {
                        final String varNumber = var.number;
                        // Unlike the other cases, this one starts the chat screen directly. It
                        // takes the Context from the handler's this$0.context and passes the
                        // number along with fixed null and false arguments.
                        ChatWindowActivity.startChat(((CallLogAdapter.CallLogActions) varHandler).this$0.context,
                                varNumber, null, false, false, false, null);
                    }
                }
            }
            break;
            case 5: {
                final CallLogItem var = item;
                final CallListCallback varHandler = handler;
                final boolean varItemJavaLangObjectNull = (var) == (null);

                if ((varHandler) != (null)) {
                    if (!(varItemJavaLangObjectNull)) {
                        final String varNumber = var.number;
                        ((CallLogAdapter.CallLogActions) varHandler).sendMessage(varNumber);
                    }
                }
            }
            break;
            case 6: {
                final CallLogItem var = item;
                final CallListCallback varHandler = handler;
                final boolean varItemJavaLangObjectNull = (var) == (null);

                if ((varHandler) != (null)) {
                    if (!(varItemJavaLangObjectNull)) {
                        final String varNumber = var.number;
                        ((CallLogAdapter.CallLogActions) varHandler).shareNumber(varNumber);
                    }
                }
            }
            break;
            case 7: {
                final CallLogItem var = item;
                final CallListCallback varHandler = handler;
                final boolean varItemJavaLangObjectNull = (var) == (null);

                if ((varHandler) != (null)) {
                    if (!(varItemJavaLangObjectNull)) {
                        final String varNumber = var.number;
                        ((CallLogAdapter.CallLogActions) varHandler).openUserDetails(varNumber);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void setItem(CallLogItem item) {

        this.item = item;
        synchronized (this) {
            // The OR keeps other pending bits. The property id sent to observers is 1 for the item
            // and 2 for the handler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setHandler(CallListCallback handler) {

        this.handler = handler;
        synchronized (this) {
            // 0x2 is in neither mask of executeBindings, so a handler change alone updates no view
            // and reattaches no listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags in one locked step. A setter racing with this pass sets
            // its bit again and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CallLogItem item = this.item;
        String itemDateText = null;
        String itemTimeLabel = null;
        int itemCallTypeIconResId = 0;
        String itemTitle = null;
        int itemIconResId = 0;
        int itemMissedVisibility = 0;
        int itemCheckVisibility = 0;
        String itemNumber = null;
        int itemSubtitleVisibility = 0;
        int itemCallbackVisibility = 0;
        String itemDurationText = null;
        int itemPaidCallVisibility = 0;

        // 0x5 is the item bit plus the invalidate-all bit. Example: setItem alone leaves 0x1.
        // Since 0x1 & 0x5 is 0x1, the data is rebound, while 0x1 & 0x4 is 0, so the listeners stay
        // as they are.
        if ((dirtyFlags & 0x5L) != 0) {


                // With a null item every text is null, every icon resource is 0 and every
                // visibility is 0, which is View.VISIBLE.
                if (item != null) {
                    // read item.dateText
                    itemDateText = item.dateText;
                    // read item.timeLabel
                    itemTimeLabel = item.timeLabel;
                    // read item.callTypeIconResId
                    itemCallTypeIconResId = item.callTypeIconResId;
                    // read item.title
                    itemTitle = item.title;
                    // read item.number
                    itemNumber = item.number;
                    // read item.missedVisibility
                    itemMissedVisibility = item.missedVisibility;
                    // read item.checkVisibility
                    itemCheckVisibility = item.checkVisibility;
                    // read item.subtitleVisibility
                    itemSubtitleVisibility = item.subtitleVisibility;
                    // read item.paidCallVisibility
                    itemPaidCallVisibility = item.paidCallVisibility;
                    // read item.callbackVisibility
                    itemCallbackVisibility = item.callbackVisibility;
                    // read item.iconResId
                    itemIconResId = item.iconResId;
                    // read item.durationText
                    itemDurationText = item.durationText;
                }

            // Visibilities come in pairs: mboundView1 and mboundView2 both follow checkVisibility,
            // and mboundView10 and mboundView11 both follow subtitleVisibility, so each pair shows
            // and hides together. mboundView1 also shows timeLabel.
            this.image.setImageResource(itemIconResId);
            TextViewBindingAdapter.setText(this.mboundView1, itemTimeLabel);
            this.mboundView1.setVisibility(itemCheckVisibility);
            this.mboundView10.setVisibility(itemSubtitleVisibility);
            this.mboundView11.setVisibility(itemSubtitleVisibility);
            this.mboundView12.setVisibility(itemPaidCallVisibility);
            this.mboundView13.setVisibility(itemCallbackVisibility);
            this.mboundView14.setVisibility(itemMissedVisibility);
            this.mboundView2.setVisibility(itemCheckVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, itemTitle);
            TextViewBindingAdapter.setText(this.mboundView5, itemNumber);
            // mboundView7 gets the call-type icon and image gets the row icon, both as resource
            // ids.
            this.mboundView7.setImageResource(itemCallTypeIconResId);
            TextViewBindingAdapter.setText(this.mboundView8, itemDateText);
            TextViewBindingAdapter.setText(this.mboundView9, itemDurationText);
        }
        // Listeners are attached only on a full pass; setItem and setHandler never reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.roundedImage.setOnClickListener(mCallback58);
            this.mboundView0.setOnClickListener(mCallback57);
            this.mboundView10.setOnClickListener(mCallback59);
            this.mboundView11.setOnClickListener(mCallback60);
            this.mboundView12.setOnClickListener(mCallback61);
            this.mboundView13.setOnClickListener(mCallback62);
            this.mboundView14.setOnClickListener(mCallback63);
        }
    }

}
