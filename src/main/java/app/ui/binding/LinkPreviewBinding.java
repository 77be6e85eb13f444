package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

/**
 * Wraps an included link preview layout in a card. Pending state and clearing also reach the
 * included binding.
 */
public class LinkPreviewBinding extends PlainBaseBinding {
    public static final ViewDataBinding.c_2 includedLayouts;
    public final CardView previewCard;
    public final LinearLayout rootLayout;
    public final LinkPreviewLayoutBinding linkPreviewHolder;
    public long dirtyFlags;
    static {
        // The count of 3 covers slots 0–2: the root, the card at 1 and the included layout's
        // binding at 2.
        includedLayouts = new ViewDataBinding.c_2(3);
        includedLayouts.a(1, new String[]{"link_preview_view_holder"}, new int[]{2}, new int[]{R.layout.link_preview_view_holder});
    }

    public LinkPreviewBinding(d.l.e_2 dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.i(dataBindingComponent, view, 3, includedLayouts, null));
    }

    private LinkPreviewBinding(d.l.e_2 dataBindingComponent, View view, Object[] i) {
        super(dataBindingComponent, view, 0);
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) i[0];
        this.rootLayout.setTag(null);
        this.previewCard = (CardView) i[1];
        this.previewCard.setTag(null);
        this.linkPreviewHolder = (LinkPreviewLayoutBinding) i[2];
        if (this.linkPreviewHolder != null) {
            this.linkPreviewHolder.o = this;
        }
        view.setTag(d.l.l.a.dataBinding, this);
        f();
    }

    @Override
    public void f() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The included binding is marked before this one schedules its own pass.
        this.linkPreviewHolder.f();
        k();
    }

    @Override
    public boolean e() {
        // Own flags are read under this lock. The included binding is asked only after the lock is
        // released, so the two locks are never held together.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.linkPreviewHolder.e()) {
            return true;
        }
        return false;
    }

    @Override
    public void b() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The included binding is handled only after this binding's own flags are cleared.
        this.linkPreviewHolder.c();
    }
}
