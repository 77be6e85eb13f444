/*
 * Binds a top-up form of toolbar, spinners, buttons and text fields under a linear layout root.
 * The constructor maps twelve views by id, passes them to the base class in its parameter order,
 * clears the root's tag and tags the root with this binding. It holds no data variables, so
 * executeBindings only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.kloudtalk.app.R;

public class TopUpBinding extends ConfigFormBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    public TopUpBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    private TopUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order: the four buttons come from slots 8,
        // 9, 12 and 11, and the two edit texts from 10 and 7.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (Button) bindings[8],
                (Button) bindings[9], (Button) bindings[12], (Button) bindings[11],
                (LinearLayout) bindings[4], (Toolbar) bindings[2], (Spinner) bindings[3],
                (Spinner) bindings[5], (Spinner) bindings[6], (EditText) bindings[10],
                (EditText) bindings[7]);

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        // Slots 1 to 12 are found by these ids; slot 0 is the root layout.
        viewIdMap.put(R.id.appBar, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.topup_country, 3);
        viewIdMap.put(R.id.lower_layout, 4);
        viewIdMap.put(R.id.topup_operator, 5);
        viewIdMap.put(R.id.topup_service_type, 6);
        viewIdMap.put(R.id.tvMobileNumber, 7);
        viewIdMap.put(R.id.bPickContact, 8);
        viewIdMap.put(R.id.bSelfNumber, 9);
        viewIdMap.put(R.id.tvAmount, 10);
        viewIdMap.put(R.id.button_next, 11);
        viewIdMap.put(R.id.button_continue, 12);
    }

    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        return ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIdMap);
    }

    @Override
    public void executeBindings() {
        // No variables to copy, so a pass just clears the pending flag.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Starts from 1 regardless of the previous value, so hasPendingBindings stays true
            // until the next pass.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
