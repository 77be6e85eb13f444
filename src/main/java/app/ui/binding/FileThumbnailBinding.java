/*
 * Shows a ContactItem as a thumbnail with a caption inside a removable frame. setFile stores the
 * item in the inherited file field and sets bit 0x1, and invalidateAll sets bit 0x2; both schedule
 * executeBindings. That pass clears the flags and, if either bit was set, loads the thumbnail
 * through ImageUtil and sets the caption. The image load receives the item's searchKey, the target
 * view and its displayName.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.contact.list.ContactItem;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

public class FileThumbnailBinding extends RemovableImageBinding{
    
    public static final SparseIntArray viewIdMap;
    
    public long dirtyFlags;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView label;
    @NonNull
    public final RoundedImageView thumbnail;
    
    static {
        viewIdMap = new SparseIntArray();
        // Only flRemove is found by id, in slot 3, which becomes the inherited container. The
        // root, thumbnail and label occupy slots 0, 1 and 2.
        viewIdMap.put(R.id.flRemove, 3);
    }
    
    public FileThumbnailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count, covering slots 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // Receives the views already looked up by mapBindings
    private FileThumbnailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,(FrameLayout) bindings[3]);
            this.dirtyFlags = -1L;
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.label = (TextView) bindings[2];
        this.label.setTag(null);
        this.thumbnail = (RoundedImageView) bindings[1];
        this.thumbnail.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Turns the -1 set above into 0x2, so the first pass binds even before setFile is called.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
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
    public void setFile(@Nullable ContactItem file) {
        this.file = file;
        synchronized(this) {
            // The OR keeps a pending 0x2 bit, and 7 on the next line is the property id sent to
            // observers.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The local dirtyFlags shadows the field, so the field is reached through this, both
            // here and when clearing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContactItem file = this.file;
        String fileDisplayName = null;
        String fileSearchKey = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null file leaves both strings null, and null is what ImageUtil and the label
                // then receive.
                if (file != null) {
                    // read file.displayName
                    fileDisplayName = file.displayName;
                    // read file.searchKey
                    fileSearchKey = file.searchKey;
                }

            ImageUtil.loadImageWithPlaceholderNoActivity(fileSearchKey, thumbnail, fileDisplayName);
            TextViewBindingAdapter.setText(this.label, fileDisplayName);
        }
    }
}
