/*
 * Binds the add-number layout: a root LinearLayout holding a label field, a country code picker, a
 * number field, and cancel and add buttons. The public constructor runs mapBindings to fill a
 * six-slot array, then hands the typed views to CountryCodeInputBinding. The layout has no binding
 * expressions, so dirtyFlags only records that a pass is pending. The constructor sets it,
 * requestRebind schedules executeBindings, and that pass clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.kloudtalk.app.R;

public class AddNumberBinding extends CountryCodeInputBinding{
    
    public static final SparseIntArray viewIdMap;
    
    public long dirtyFlags;
    @NonNull
    public final LinearLayout root;
    
    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // so these ids fill slots 1 to 5, and each cast in the private constructor matches the
        // view under that id.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.addNewNumberEtLabel, 1);
        viewIdMap.put(R.id.addNewNumberCCP, 2);
        viewIdMap.put(R.id.addNewNumberEtNumber, 3);
        viewIdMap.put(R.id.addNewNumberCancel, 4);
        viewIdMap.put(R.id.addNewNumberAddButton, 5);
    }
    
    public AddNumberBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root plus the five ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    // Receives the views already looked up by mapBindings
    private AddNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,(Button) bindings[5],(CountryCodePicker) bindings[2],(Button) bindings[4],(TextInputEditText) bindings[1],(TextInputEditText) bindings[3]);
            // invalidateAll overwrites this value four lines down, so after construction the flags
            // hold 0x1 until executeBindings runs.
            this.dirtyFlags = -1L;
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
