/*
 * Exposes the time picker dialog's cancel button, OK button and TimePicker as final fields, set
 * once from views that a subclass locates.
 */
package app.picker.binding;

import android.view.View;
import android.widget.TimePicker;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class TimePickerDialogBinding extends ViewDataBinding {
    public final MaterialButton cancelButton;

    public final MaterialButton okButton;

    public final TimePicker timePicker;

    /**
     * The order here is cancel, OK, picker, unlike the date binding's cancel, picker, OK.
     */
    public TimePickerDialogBinding( Object obj, View view, int i, MaterialButton materialButton, MaterialButton materialButton2, TimePicker timePicker2) {
        super(obj, view, i);
        this.cancelButton = materialButton;
        this.okButton = materialButton2;
        this.timePicker = timePicker2;
    }


}
