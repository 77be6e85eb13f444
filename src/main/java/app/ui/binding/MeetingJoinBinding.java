/*
 * Abstract base for a meeting-join layout. JitsiMeetingBinding calls its constructor with the
 * meeting ID field and join button, and ViewDataBinding receives the component, root and field
 * count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class MeetingJoinBinding extends ViewDataBinding {

    public MeetingJoinBinding(Object bindingComponent, View root, int localFieldCount,
                                 EditText meetingIdInput, MaterialButton joinButton) {
        super(bindingComponent, root, localFieldCount);
    }

}
