/*
 * Abstract binding that holds the views of a phone-number entry form: add and cancel buttons, a
 * CountryCodePicker, and label and number text fields. AddNumberBinding supplies them from its
 * mapped slots.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

public abstract class CountryCodeInputBinding extends ViewDataBinding {

    public final Button addButton;
    public final CountryCodePicker countryCodePicker;
    public final Button cancelButton;
    public final TextInputEditText labelInput;
    public final TextInputEditText numberInput;

    /**
     * addButton and cancelButton are both Button, and labelInput and numberInput are both
     * TextInputEditText. A swapped pair therefore compiles and silently exchanges the two fields.
     */
    public CountryCodeInputBinding(Object bindingComponent, View root, int localFieldCount,
                                      Button addButton, CountryCodePicker countryCodePicker,
                                      Button cancelButton, TextInputEditText labelInput,
                                      TextInputEditText numberInput) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.countryCodePicker = countryCodePicker;
        this.cancelButton = cancelButton;
        this.labelInput = labelInput;
        this.numberInput = numberInput;
    }
}
