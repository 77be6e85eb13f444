package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Stand-in for androidx.databinding.adapters.TextViewBindingAdapter of the data-binding adapters
 * library (androidx.databinding:databinding-adapters), which no registry serves. The generated
 * bindings set their texts through it: a text that reads the same as the one shown is not set
 * again, so a rebind keeps the cursor and selection of an unchanged field.
 */
public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence shown = view.getText();
        boolean same = text == null ? TextUtils.isEmpty(shown)
                : text instanceof Spanned ? text.equals(shown) : TextUtils.equals(text, shown);
        if (same) {
            return;
        }
        view.setText(text);
    }
}
