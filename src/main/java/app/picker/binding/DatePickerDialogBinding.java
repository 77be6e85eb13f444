/*
 * Exposes the date picker dialog's cancel button, DatePicker and OK button as final fields, set
 * once by the constructor from views that a subclass locates.
 */
package app.picker.binding;

import android.view.View;
import android.widget.DatePicker;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DatePickerDialogBinding extends ViewDataBinding {
    public final MaterialButton cancelButton;

    public final DatePicker datePicker;

    public final MaterialButton okButton;

    /**
     * The parameter order is cancel, picker, OK, and the subclass must pass its array slots in
     * this order.
     */
    public DatePickerDialogBinding( Object obj, View view, int i2,
                                      MaterialButton materialButton, DatePicker datePicker,
                                      MaterialButton materialButton2) {
        super(obj, view, i2);
        this.cancelButton = materialButton;
        this.datePicker = datePicker;
        this.okButton = materialButton2;
    }


}
