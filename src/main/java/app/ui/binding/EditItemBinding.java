/*
 * Binds an editable list row: the constructor maps the root LinearLayout, a text view, an edit
 * text and an image view into a four-slot array and passes the last three to SearchBarBinding.
 * Nothing is bound, so the dirty word only tracks whether a scheduled executeBindings() has run
 * yet.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class EditItemBinding extends SearchBarBinding {

    /**
     * Slots for the three views looked up by ID; the text field's ID comes from com.facebook.R,
     * not from the app's R class.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.index, 1);
        sViewsWithIds.put(com.facebook.R.id.text, 2);
        sViewsWithIds.put(R.id.ivRemove, 3);
    }

    public final LinearLayout rootLayout;
    /**
     * Starts with all bits set; the constructor's invalidateAll() call replaces it with 0x1.
     */
    public long dirtyFlags = -1;

    public EditItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private EditItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (ImageView) bindings[3],
                (EditText) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 0x1 rather than OR-ing; executeBindings() tests no bit, so the value only has to be
     * nonzero for hasPendingBindings().
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
