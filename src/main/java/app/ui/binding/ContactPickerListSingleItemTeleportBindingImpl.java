/*
 * Binds one contact item into a contact picker row. The constructor locates eight views, hands
 * them to the base class, clears the layout tags of the five found by tag, and tags the root with
 * this binding. setSubscriber stores the item and sets dirty bit 0, while invalidateAll sets bit
 * 1. executeBindings takes and clears the flags under the lock and, if either bit was set, copies
 * text, visibility and an icon resource from the item's fields into the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.contact.list.ContactItem;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public class ContactPickerListSingleItemTeleportBindingImpl extends ContactPickerListSingleItemTeleportBinding {

    /**
     * Slots 5 to 7 are found by these ids; slots 0 to 4 come from layout tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * All bits set at first; the constructor's invalidateAll replaces it with 2.
     */
    public long dirtyFlags = -1L;


    public ContactPickerListSingleItemTeleportBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    private ContactPickerListSingleItemTeleportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[2],
                (RoundedImageView) bindings[5], (TextView) bindings[1], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[6], (RoundedImageView) bindings[7]);

        rootLayout.setTag(null);
        indicatorImage.setTag(null);
        nameText.setTag(null);
        numberText.setTag(null);
        statusText.setTag(null);

        // Lets the library return this instance when looking up the binding of the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        viewIdMap.put(R.id.ivProfileImage, 5);
        viewIdMap.put(R.id.tvUnblock, 6);
        viewIdMap.put(R.id.vSubscriberIndicator, 7);
    }

    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        return ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read once so the whole pass uses a single item.
        ContactItem data = subscriber;
        int indicatorResource = 0;
        int indicatorVisibility = 0;
        String name = null;
        String number = null;
        String status = null;
        int nameVisibility = 0;

        // Bit 0 marks a new bound item, bit 1 a full invalidation.
        long bindingFlags = dirtyFlags & 3L;
        // With a null item every value stays at its default: texts empty, views visible because 0
        // is View.VISIBLE, and icon resource 0.
        if (bindingFlags != 0 && data != null) {
            name = data.sectionLetter;
            nameVisibility = data.headerVisibility;
            indicatorVisibility = data.actionVisibility;
            number = data.number;
            status = data.email;
            indicatorResource = data.statusIcon;
        }

        if (bindingFlags != 0) {
            // Resource 0 loads no drawable, so a null item leaves the indicator image empty.
            indicatorImage.setImageResource(indicatorResource);
            indicatorImage.setVisibility(indicatorVisibility);
            TextViewBindingAdapter.setText(nameText, name);
            nameText.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(numberText, number);
            TextViewBindingAdapter.setText(statusText, status);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops a pending bit 0, but bit 1 alone rebinds everything.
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
    public void setSubscriber(ContactItem data) {
        this.subscriber = data;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Notifies property callbacks for id 7, then schedules executeBindings.
        notifyPropertyChanged(7);
        requestRebind();
    }
}
