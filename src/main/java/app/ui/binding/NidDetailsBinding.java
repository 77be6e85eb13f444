/*
 * Binds a details layout inside a ScrollView: a title, a full name, day, month and year fields, an
 * ID number, and front and back images. The constructor maps nine slots through viewIdMap, passes
 * eight views to OptionsBindingBase and keeps the ScrollView itself. No data is bound, so
 * executeBindings just clears dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class NidDetailsBinding extends OptionsBindingBase{
    
    public static final SparseIntArray viewIdMap;
    
    public long dirtyFlags;
    @NonNull
    public final ScrollView scrollView;
    
    static {
        // These ids fill slots 1 to 8; slot 0 is the ScrollView root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tvTitle, 1);
        viewIdMap.put(R.id.tvFullName, 2);
        viewIdMap.put(R.id.tvDay, 3);
        viewIdMap.put(R.id.tvMon, 4);
        viewIdMap.put(R.id.tvYear, 5);
        viewIdMap.put(R.id.tvNidNo, 6);
        viewIdMap.put(R.id.ivNidFront, 7);
        viewIdMap.put(R.id.ivNidBack, 8);
    }
    
    public NidDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    // Receives the views already looked up by mapBindings
    private NidDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the alphabetical order of the id names (ivNidBack, ivNidFront, tvDay,
        // tvFullName, tvMon, tvNidNo, tvTitle, tvYear), not slot order. tvFullName and tvNidNo are
        // cast to EditText, and the other tv ids to TextView.
        super(bindingComponent, root, 0,(ImageView) bindings[8],(ImageView) bindings[7],(TextView) bindings[3],(EditText) bindings[2],(TextView) bindings[4],(EditText) bindings[6],(TextView) bindings[1],(TextView) bindings[5]);
            this.dirtyFlags = -1L;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the -1 with 0x1 and schedules the single pass that clears it.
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
