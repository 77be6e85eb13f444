/*
 * Binds a welcome layout with a welcome text, a message text and a grant button under a
 * LinearLayout root, and hands all four views to ActionButtonsBinding. No data is bound: the
 * constructor marks the binding dirty and schedules one pass, and executeBindings only clears the
 * mark.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class WelcomeBinding extends ActionButtonsBinding {
    
    public static final SparseIntArray viewIdMap;
    
    public long dirtyFlags;
    
    static {
        viewIdMap = new SparseIntArray();
        // These ids fill slots 1 to 3; slot 0 is the root.
        viewIdMap.put(R.id.tvWelcome, 1);
        viewIdMap.put(R.id.message_textview, 2);
        viewIdMap.put(R.id.grant_button, 3);
    }
    
    public WelcomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count, covering slots 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // Receives the views already looked up by mapBindings
    private WelcomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 3, 2, 1, 0 to match the ActionButtonsBinding constructor. The two TextView
        // slots share a type, so swapping them still compiles.
        super(bindingComponent, root, 0,(Button) bindings[3],(TextView) bindings[2],(TextView) bindings[1],(LinearLayout) bindings[0]);
            this.dirtyFlags = -1L;
        // buttonContainer is an ActionButtonsBinding field whose plain tag is cleared here. The
        // binding itself is kept on the root under the separate dataBinding key.
        this.buttonContainer.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial -1, and hasPendingBindings stays true until
                // executeBindings sets the flags to zero.
                dirtyFlags = 0x1L;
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
        public void executeBindings() {
            synchronized(this) {
                dirtyFlags = 0x0L;
            }
        }
}
