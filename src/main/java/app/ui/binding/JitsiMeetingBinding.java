/*
 * Binds a join-meeting layout: a root LinearLayout with a meeting ID text field and a join button.
 * The constructor maps three slots and passes the field and button to MeetingJoinBinding. It then
 * marks the binding dirty and schedules a pass. The layout binds no data, so executeBindings only
 * clears dirtyFlags, and hasPendingBindings reports whether that pass has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.kloudtalk.app.R;

public class JitsiMeetingBinding extends MeetingJoinBinding{
    
    public static final SparseIntArray viewIdMap;
    
    public long dirtyFlags;
    @NonNull
    public final LinearLayout root;
    
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.jitsiMeetingId, 1);
        viewIdMap.put(R.id.joinJistiMeeting, 2);
    }
    
    public JitsiMeetingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root in slot 0, jitsiMeetingId in slot 1 and joinJistiMeeting
        // in slot 2, matching the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    // Receives the views already looked up by mapBindings
    private JitsiMeetingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,(EditText) bindings[1],(MaterialButton) bindings[2]);
            // invalidateAll replaces this with 0x1 before the constructor returns.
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
