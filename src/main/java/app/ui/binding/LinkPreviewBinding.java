/*
 * Binds a link preview layout whose CardView includes a second layout that has its own binding,
 * LinkPreviewLayoutBinding. Rebind state spans both bindings. invalidateAll() marks this binding
 * and the nested one, hasPendingBindings() reports pending work if either is pending, and
 * executeBindings() clears its own flag before running the nested binding's pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class LinkPreviewBinding extends PlainBaseBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public final CardView previewCard;
    public final LinearLayout rootLayout;
    public final LinkPreviewLayoutBinding linkPreviewHolder;
    public long dirtyFlags;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // The view in slot 1, the card, includes one layout, and that layout's binding is placed
        // in slot 2 of the array.
        includedLayouts.setIncludes(1, new String[]{"link_preview_view_holder"}, new int[]{2}, new int[]{R.layout.link_preview_view_holder});
    }

    public LinkPreviewBinding(DataBindingComponent dataBindingComponent, View view) {
        // No id map is given, so slots are filled only from view tags and from the include above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, includedLayouts, null));
    }

    private LinkPreviewBinding(DataBindingComponent dataBindingComponent, View view, Object[] i) {
        super(dataBindingComponent, view, 0);
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) i[0];
        this.rootLayout.setTag(null);
        this.previewCard = (CardView) i[1];
        this.previewCard.setTag(null);
        this.linkPreviewHolder = (LinkPreviewLayoutBinding) i[2];
        if (this.linkPreviewHolder != null) {
            // Links the nested binding to this binding as its container.
            setContainedBinding(this.linkPreviewHolder);
        }
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        this.linkPreviewHolder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The nested check runs outside this binding's lock, which is held only while dirtyFlags
        // is read.
        if (this.linkPreviewHolder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.linkPreviewHolder);
    }
}
