/*
 * Gives typed access to the poll form's 34 views through final fields that the constructor sets
 * once and never changes. The form has ten fixed option rows. The class keeps no state about how
 * many rows are in use or shown, and it has no bound variables, so that logic belongs to whatever
 * code reads these fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The poll form: a title, ten option rows (each with its text and remove button) and the add,
 * close and submit controls. Parameters come in the order of the layout's ids.
 */
public abstract class PollBindingBase extends ViewDataBinding {

    /**
     * The three form-level controls each have a different type, so swapping them compiles to an
     * error, unlike the option views below.
     */
    public final TextView addOptionButton;
    public final FloatingActionButton submitButton;
    public final ImageView closeButton;
    /**
     * These are numbered 1, 10, then 2 to 9, which is string order rather than numeric, so
     * removeOptionButton10 comes second. Code that walks the rows by number must map each index to
     * its field by name.
     */
    public final ImageView removeOptionButton1;
    public final ImageView removeOptionButton10;
    public final ImageView removeOptionButton2;
    public final ImageView removeOptionButton3;
    public final ImageView removeOptionButton4;
    public final ImageView removeOptionButton5;
    public final ImageView removeOptionButton6;
    public final ImageView removeOptionButton7;
    public final ImageView removeOptionButton8;
    public final ImageView removeOptionButton9;
    /**
     * Same 1, 10, 2 to 9 order as the remove buttons. A row's container, text field and remove
     * button are matched only by their shared numeric suffix.
     */
    public final LinearLayout optionContainer1;
    public final LinearLayout optionContainer10;
    public final LinearLayout optionContainer2;
    public final LinearLayout optionContainer3;
    public final LinearLayout optionContainer4;
    public final LinearLayout optionContainer5;
    public final LinearLayout optionContainer6;
    public final LinearLayout optionContainer7;
    public final LinearLayout optionContainer8;
    public final LinearLayout optionContainer9;
    /**
     * TextInputEditText extends EditText, so it could be passed into any option text slot without
     * a compile error; passing a plain EditText here does not compile.
     */
    public final TextInputEditText nameInput;
    public final EditText optionEditText1;
    public final EditText optionEditText10;
    public final EditText optionEditText2;
    public final EditText optionEditText3;
    public final EditText optionEditText4;
    public final EditText optionEditText5;
    public final EditText optionEditText6;
    public final EditText optionEditText7;
    public final EditText optionEditText8;
    public final EditText optionEditText9;

    /**
     * Counting from addOptionButton, argument 5 is removeOptionButton10 and argument 6 is
     * removeOptionButton2. A caller that lists remove buttons 1 to 10 in numeric order still
     * compiles, but it attaches button 2's view to removeOptionButton10 and shifts each later
     * field by one.
     */
    public PollBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView addOptionButton, FloatingActionButton submitButton, ImageView closeButton,
            ImageView removeOptionButton1, ImageView removeOptionButton10,
            ImageView removeOptionButton2, ImageView removeOptionButton3,
            ImageView removeOptionButton4, ImageView removeOptionButton5,
            ImageView removeOptionButton6, ImageView removeOptionButton7,
            ImageView removeOptionButton8, ImageView removeOptionButton9,
            LinearLayout optionContainer1, LinearLayout optionContainer10,
            LinearLayout optionContainer2, LinearLayout optionContainer3,
            LinearLayout optionContainer4, LinearLayout optionContainer5,
            LinearLayout optionContainer6, LinearLayout optionContainer7,
            LinearLayout optionContainer8, LinearLayout optionContainer9,
            TextInputEditText nameInput, EditText optionEditText1, EditText optionEditText10,
            EditText optionEditText2, EditText optionEditText3, EditText optionEditText4,
            EditText optionEditText5, EditText optionEditText6, EditText optionEditText7,
            EditText optionEditText8, EditText optionEditText9) {
        // Each argument is stored without a null check, so a view missing from the layout leaves
        // its field null.
        super(bindingComponent, root, localFieldCount);
        this.addOptionButton = addOptionButton;
        this.submitButton = submitButton;
        this.closeButton = closeButton;
        this.removeOptionButton1 = removeOptionButton1;
        this.removeOptionButton10 = removeOptionButton10;
        this.removeOptionButton2 = removeOptionButton2;
        this.removeOptionButton3 = removeOptionButton3;
        this.removeOptionButton4 = removeOptionButton4;
        this.removeOptionButton5 = removeOptionButton5;
        this.removeOptionButton6 = removeOptionButton6;
        this.removeOptionButton7 = removeOptionButton7;
        this.removeOptionButton8 = removeOptionButton8;
        this.removeOptionButton9 = removeOptionButton9;
        this.optionContainer1 = optionContainer1;
        this.optionContainer10 = optionContainer10;
        this.optionContainer2 = optionContainer2;
        this.optionContainer3 = optionContainer3;
        this.optionContainer4 = optionContainer4;
        this.optionContainer5 = optionContainer5;
        this.optionContainer6 = optionContainer6;
        this.optionContainer7 = optionContainer7;
        this.optionContainer8 = optionContainer8;
        this.optionContainer9 = optionContainer9;
        this.nameInput = nameInput;
        this.optionEditText1 = optionEditText1;
        this.optionEditText10 = optionEditText10;
        this.optionEditText2 = optionEditText2;
        this.optionEditText3 = optionEditText3;
        this.optionEditText4 = optionEditText4;
        this.optionEditText5 = optionEditText5;
        this.optionEditText6 = optionEditText6;
        this.optionEditText7 = optionEditText7;
        this.optionEditText8 = optionEditText8;
        this.optionEditText9 = optionEditText9;
    }
}
