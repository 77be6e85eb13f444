/*
 * Abstract binding base keeping an allow and a cancel MaterialButton for a subclass, which finds
 * the views and passes them in; both fields stay fixed after construction.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DualButtonBinding extends ViewDataBinding {

    public final MaterialButton allowButton;

    public final MaterialButton cancelButton;

    public DualButtonBinding(Object bindingComponent, View view, int localFieldCount,
                             MaterialButton allowButton, MaterialButton cancelButton) {
        super(bindingComponent, view, localFieldCount);

        this.allowButton = allowButton;
        this.cancelButton = cancelButton;
    }
}
