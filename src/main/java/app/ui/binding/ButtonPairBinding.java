/*
 * Abstract binding base that holds two MaterialButton references, a keep button and a terminate
 * button, which a subclass finds in its layout and passes up; both fields are fixed once
 * constructed.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonPairBinding extends ViewDataBinding {

    public final MaterialButton keepButton;

    public final MaterialButton terminateButton;

    public ButtonPairBinding(Object bindingComponent, View view, int localFieldCount,
            MaterialButton keepButton,
            MaterialButton terminateButton
    ) {
        super(bindingComponent, view, localFieldCount);

        this.keepButton = keepButton;
        this.terminateButton = terminateButton;
    }
}
