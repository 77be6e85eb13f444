/*
 * Builds the event form binding. sViewsWithIds gives slots 1 to 11 to the close icon, the title
 * and description inputs, the time picker and time text, the location controls, the map, the
 * action button and the selection map, and mapBindings fills a 12-slot array with the root
 * FrameLayout at 0. The constructor casts those slots in a fixed order, keeps the root, and ends
 * with invalidateAll(). The dirty flag then stays set until executeBindings() clears it without
 * changing any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.kloudtalk.app.R;

public class EventFormBinding extends EventFormBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.event_title, 2);
        sViewsWithIds.put(R.id.event_description, 3);
        sViewsWithIds.put(R.id.event_time_picker, 4);
        sViewsWithIds.put(R.id.event_time, 5);
        sViewsWithIds.put(R.id.editLocation, 6);
        sViewsWithIds.put(R.id.removeLocation, 7);
        sViewsWithIds.put(R.id.addLocation, 8);
        sViewsWithIds.put(R.id.mapview, 9);
        sViewsWithIds.put(R.id.fab, 10);
        sViewsWithIds.put(R.id.locationSelectionMap, 11);
    }

    @NonNull
    public final FrameLayout rootLayout;

    public EventFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: the root at 0 plus the eleven mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private EventFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: slot 8 (addLocation) goes first as a
        // MaterialButton, followed by slots 6, 3, 5, 4, 2, 10, 1, 11, 9 and 7.
        super(bindingComponent, root, 0, (MaterialButton) bindings[8],
                (ImageView) bindings[6],
                (TextInputEditText) bindings[3],
                (TextView) bindings[5],
                (LinearLayout) bindings[4],
                (TextInputEditText) bindings[2],
                (FloatingActionButton) bindings[10],
                (ImageView) bindings[1],
                (FrameLayout) bindings[11],
                (MapView) bindings[9],
                (ImageView) bindings[7]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the tag that mapBindings used to find the root.
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }


    /**
     * Starts at -1, but invalidateAll() in the constructor sets it to 1. hasPendingBindings() then reports pending work until
     * executeBindings() clears it.
     */
    public long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Asks ViewDataBinding to schedule a rebind, after the monitor has been released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
