/*
 * Base for a transaction row binding: the constructor takes a Guideline, the amount, date, day,
 * number and type TextViews, and two plain Views. It stores the text views in public final fields
 * with Text-suffixed names and the two Views as view and view2.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class TransactionItemBaseBinding extends ViewDataBinding {

    public final TextView amountText;
    public final TextView dateText;
    public final TextView dayText;
    public final TextView numberText;
    public final TextView typeText;
    public final View view;
    public final View view2;

    public TransactionItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
            Guideline guideline, TextView amount, TextView date,
            TextView day, TextView number, TextView type, View view, View view2) {
        super(bindingComponent, root, localFieldCount);
        this.amountText = amount;
        this.dateText = date;
        this.dayText = day;
        this.numberText = number;
        this.typeText = type;
        this.view = view;
        this.view2 = view2;
    }
}
