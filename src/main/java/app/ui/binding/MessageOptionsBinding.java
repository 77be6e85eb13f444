/*
 * Declares an abstract binding holding a message text view and two option text views as public
 * final fields, set once by the constructor, which forwards the rest to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MessageOptionsBinding extends ViewDataBinding {

    public final TextView firstOption;
    public final TextView message;
    public final TextView secondOption;

    public MessageOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView firstOption,
                                 TextView message,
                                 TextView secondOption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstOption = firstOption;
        this.message = message;
        this.secondOption = secondOption;
    }
}
