/*
 * Binds an attachment menu layout to fourteen child views: six pairs of a LinearLayout row with
 * its ImageView icon, a content LinearLayout and a bottom View. Construction maps the tree once
 * with mapBindings and hands every slot to the base constructor, which holds the view references.
 * The binding has no variables. dirtyFlags only records whether a rebind is pending, and
 * executeBindings() just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class AttachMenuBinding extends AttachMenuBindingBase{
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.content_view, 1);
        viewIndexMap.put(R.id.sendDocument, 2);
        viewIndexMap.put(R.id.ivPopDocument, 3);
        viewIndexMap.put(R.id.openCamera, 4);
        viewIndexMap.put(R.id.ivPopCamera, 5);
        viewIndexMap.put(R.id.openGallery, 6);
        viewIndexMap.put(R.id.ivPopGallery, 7);
        viewIndexMap.put(R.id.sendAudio, 8);
        viewIndexMap.put(R.id.ivPopAudio, 9);
        viewIndexMap.put(R.id.sendLocation, 10);
        viewIndexMap.put(R.id.ivPopLocation, 11);
        viewIndexMap.put(R.id.sendContact, 12);
        viewIndexMap.put(R.id.ivPopContact, 13);
        viewIndexMap.put(R.id.bottomSpace, 14);
    }

    public AttachMenuBinding(DataBindingComponent dataBindingComponent, View view) {
        // Fifteen slots: slot 0 for the root and slots 1 to 14 from viewIndexMap.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 15, null, viewIndexMap));
    }

    private AttachMenuBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots go to the base constructor in the order of its parameters, not in slot order. If
        // an id is renumbered in viewIndexMap, the matching index here must change too, or a cast
        // fails or a view lands in the wrong field.
        super(dataBindingComponent, view, 0, (View) objArr[14], (LinearLayout) objArr[1], (ImageView) objArr[9], (ImageView) objArr[5], (ImageView) objArr[13], (ImageView) objArr[3], (ImageView) objArr[7], (ImageView) objArr[11], (LinearLayout) objArr[0], (LinearLayout) objArr[4], (LinearLayout) objArr[6], (LinearLayout) objArr[8], (LinearLayout) objArr[12], (LinearLayout) objArr[2], (LinearLayout) objArr[10]);
        this.dirtyFlags = -1;
        this.outsideView.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the same lock that invalidateAll() and hasPendingBindings() take. A non-volatile long
            // could otherwise be read half-written.
            this.dirtyFlags = 0;
        }
    }
}
