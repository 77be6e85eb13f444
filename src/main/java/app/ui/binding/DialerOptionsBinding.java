/*
 * Binds a dialer options screen: mapBindings fills ten slots, slot 0 with the root LinearLayout
 * and slots 1 to 9 with the views whose ids appear in viewIdMap, and the constructor casts each
 * slot and passes the app bar, save button, spinners, access-number field and toolbar up to
 * SettingsBinding. There are no data variables, so dirtyFlags only records that the first bind is
 * still pending.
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

import com.google.android.material.appbar.AppBarLayout;
import com.kloudtalk.app.R;

public class DialerOptionsBinding extends SettingsBinding {

    // views
    public final LinearLayout rootLayout;

    // values
    public long dirtyFlags = -1;

    public DialerOptionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }

    // receives the views found by mapBindings
    private DialerOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows SettingsBinding, not slot order; for example R.id.bSave maps to
        // slot 9, cast here as the Button, and R.id.spCountry maps to slot 4, one of the Spinners.
        super(bindingComponent, root,
            0, ((AppBarLayout) bindings[1]),
            ((Button) bindings[9]),
            ((LinearLayout) bindings[3]),
            ((EditText) bindings[8]),
            ((Spinner) bindings[7]),
            ((Spinner) bindings[6]),
            ((Spinner) bindings[4]),
            ((Spinner) bindings[5]),
            ((Toolbar) bindings[2])
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings is true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.appBar, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.baseDialerOptionsSelectionGroupHolder, 3);
        viewIdMap.put(R.id.spCountry, 4);
        viewIdMap.put(R.id.spState, 5);
        viewIdMap.put(R.id.spCity, 6);
        viewIdMap.put(R.id.spAccessNumbers, 7);
        viewIdMap.put(R.id.etSelectedAccessNumber, 8);
        viewIdMap.put(R.id.bSave, 9);
    }
}
