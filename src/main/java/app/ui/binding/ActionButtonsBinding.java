/*
 * Abstract view binding that keeps a button, a text view and a linear layout as public final
 * fields, each set once in its constructor from views the caller supplies.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.LinearLayout buttonContainer;

    public ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button go
        , android.widget.TextView dTmfTitle
        , android.widget.TextView dTmfTitleCount
        , android.widget.LinearLayout dTmfButtonsLayoutOne
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            // The fields are final, so these assignments fix which views the binding exposes for
            // its whole life.
            this.confirmButton = go;
            this.titleText = dTmfTitle;
            this.buttonContainer = dTmfButtonsLayoutOne;
    }

}
