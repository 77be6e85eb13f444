/*
 * Holds both text views of one letter row, so callers can switch between the two looks without
 * looking the views up. The Impl subclass supplies the views from layout slots 1 and 2.
 */
package app.alphabet.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * One letter of the alphabet index, in its highlighted and its normal look.
 */
public abstract class AlphabetIndexSingleItemBinding extends ViewDataBinding {

    public final TextView alphabetHighlighted;
    public final TextView alphabetNormal;

    public AlphabetIndexSingleItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextView alphabetHighlighted, TextView alphabetNormal) {
        super(bindingComponent, root, localFieldCount);
        this.alphabetHighlighted = alphabetHighlighted;
        this.alphabetNormal = alphabetNormal;
    }
}
