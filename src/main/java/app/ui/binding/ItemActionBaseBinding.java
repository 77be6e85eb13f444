/*
 * Holds one number row's six ImageView buttons and its TextView in final fields that the
 * constructor sets once. It also holds the row's NumberEntry and ContactViewCallback, which are
 * filled in later through the abstract setters that a subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.contact.details.ContactViewCallback;
import app.contact.details.NumberEntry;

/**
 * A contact number row: the number and six action buttons, with the number entry and the
 * callback that the buttons act for.
 */
public abstract class ItemActionBaseBinding extends ViewDataBinding {

    public final ImageView firstButton;
    public final ImageView thirdButton;
    public final ImageView fourthButton;
    public final ImageView fifthButton;
    public final ImageView sixthButton;
    public final ImageView secondButton;
    public final TextView nameText;

    /**
     * These are public and not final, so code can assign them directly and skip whatever a
     * subclass does in setItem or setCallState.
     */
    public NumberEntry item;
    public ContactViewCallback callState;

    /**
     * secondButton is the sixth button argument, after sixthButton. All six buttons share a type,
     * so a caller that passes them in numeric order still compiles but wires the wrong views.
     */
    public ItemActionBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView firstButton, ImageView thirdButton, ImageView fourthButton,
            ImageView fifthButton, ImageView sixthButton, ImageView secondButton,
            TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.secondButton = secondButton;
        this.nameText = nameText;
    }

    public abstract void setItem(NumberEntry item);

    public abstract void setCallState(ContactViewCallback callState);
}
